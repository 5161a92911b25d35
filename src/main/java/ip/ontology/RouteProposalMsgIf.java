package ip.ontology;

/**
 * RouteProposalMsg general interface class
 */
public interface RouteProposalMsgIf extends jade.content.Predicate {
    // Add an element to the routeIds list
    void addRouteIds(int elem);

    // Remove an element from the routeIds list
    boolean removeRouteIds(int elem);

    // Clean all elements in the routeIds list
    void clearAllRouteIds();

    // Return an iterator on the routeIds list
    jade.util.leap.Iterator getAllRouteIds();

    // Return the routeIds list
    jade.util.leap.List getRouteIds();

    // Set the routeIds list
    void setRouteIds(jade.util.leap.List l);

    // Set optimizationType
    void setOptimizationType(String value);

    // Get optimizationType
    String getOptimizationType();

    // Set ticketID
    void setTicketID(String value);

    // Get ticketID
    String getTicketID();

    // Set cost
    void setCost(float value);

    // Get cost
    float getCost();

    // Set firmName
    void setFirmName(String value);

    // Get firmName
    String getFirmName();

}
