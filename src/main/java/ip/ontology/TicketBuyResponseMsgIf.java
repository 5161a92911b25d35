package ip.ontology;

/**
 * TicketBuyResponseMsg general interface class
 */
public interface TicketBuyResponseMsgIf extends jade.content.Predicate {
    // Set transactionStatus
    void setTransactionStatus(String value);

    // Get transactionStatus
    String getTransactionStatus();

    // Set newBalance
    void setNewBalance(float value);

    // Get newBalance
    float getNewBalance();

}
