package ip.ontology;

/**
 * TicketBuyMsg helper bean class
 */
public class TicketBuyMsg implements TicketBuyMsgIf {

    /**
     * Fixed serialVersionUID keeps the serialized form of this bean compatible across rebuilds of
     * the class.
     */
    private static final long serialVersionUID = -7734502286018574309L;

    // Internal instance name
    private String _internalInstanceName = null;

    // by default the constructor sets the instance name to the empty string
    public TicketBuyMsg() {
        _internalInstanceName = "";
    }

    public TicketBuyMsg(String instancename) {
        _internalInstanceName = instancename;
    }

    /**
     * Yields only the instance name, never ticketID, money or count, so two messages with
     * different contents print alike.
     */
    public String toString() {
        return _internalInstanceName;
    }

    private String ticketID;

    private float money;

    private int count;

    // Set ticketID
    public void setTicketID(String value) {
        ticketID = value;
    }

    // Get ticketID
    public String getTicketID() {
        return ticketID;
    }

    // Set money
    public void setMoney(float value) {
        money = value;
    }

    // Get money
    public float getMoney() {
        return money;
    }

    // Set count
    public void setCount(int value) {
        count = value;
    }

    // Get count
    public int getCount() {
        return count;
    }

}
