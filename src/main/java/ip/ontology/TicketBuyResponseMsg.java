package ip.ontology;

/**
 * TicketBuyResponseMsg helper bean class
 */
public class TicketBuyResponseMsg implements TicketBuyResponseMsgIf {

    private static final long serialVersionUID = -7734502286018574309L;

    // Internal instance name
    private String _internalInstanceName = null;

    // by default the constructor sets the instance name to the empty string
    public TicketBuyResponseMsg() {
        _internalInstanceName = "";
    }

    public TicketBuyResponseMsg(String instancename) {
        _internalInstanceName = instancename;
    }

    public String toString() {
        // Returns only the instance name set at construction, or "" by default.
        return _internalInstanceName;
    }

    // What happened on the transaction.
    private String transactionStatus;

    /**
     * Defaults to 0.0 if never set, which reads the same as a real zero balance.
     */
    private float newBalance;

    // Set transactionStatus
    public void setTransactionStatus(String value) {
        transactionStatus = value;
    }

    // Get transactionStatus
    public String getTransactionStatus() {
        return transactionStatus;
    }

    // Set newBalance
    public void setNewBalance(float value) {
        newBalance = value;
    }

    // Get newBalance
    public float getNewBalance() {
        return newBalance;
    }

}
