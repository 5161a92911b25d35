package ip.ontology;

/**
 * TicketBuyMsg general interface class
 */
public interface TicketBuyMsgIf extends jade.content.Predicate {
    // Set ticketID
    void setTicketID(String value);

    // Get ticketID
    String getTicketID();

    // Set money
    void setMoney(float value);

    // Get money
    float getMoney();

    // Set count
    void setCount(int value);

    // Get count
    int getCount();

}
