package ip.ontology;

/**
 * RouteProposalMsg helper bean class
 */
public class RouteProposalMsg implements RouteProposalMsgIf {

    private static final long serialVersionUID = -7734502286018574309L;

    // Internal instance name
    private String _internalInstanceName = null;

    // by default the constructor sets the instance name to the empty string
    public RouteProposalMsg() {
        _internalInstanceName = "";
    }

    public RouteProposalMsg(String instancename) {
        _internalInstanceName = instancename;
    }

    public String toString() {
        // The empty default instance name makes toString return "" unless the named constructor is
        // used.
        return _internalInstanceName;
    }

    // List of route IDs
    private jade.util.leap.List routeIds = new jade.util.leap.ArrayList();

    private String optimizationType;

    private String ticketID;

    /**
     * Defaults to 0.0 when never set, and the mandatory slot still receives that value.
     */
    private float cost;

    private String firmName;

    // Add a new element to the routeIds list
    public void addRouteIds(int elem) {
        // The int is autoboxed to Integer, which matches the INTEGER slot declared for RouteIds.
        routeIds.add(elem);
    }

    // Remove an element from the routeIds list
    public boolean removeRouteIds(int elem) {
        // Boxing is needed so the object remove runs; it removes the first equal value, not the
        // element at index elem, and returns false when absent.
        return routeIds.remove(Integer.valueOf(elem));
    }

    // Remove all elements from the routeIds list
    public void clearAllRouteIds() {
        routeIds.clear();
    }

    // Return an iterator for routeIds list
    public jade.util.leap.Iterator getAllRouteIds() {
        return routeIds.iterator();
    }

    // Return the routeIds list
    public jade.util.leap.List getRouteIds() {
        // Returns the live list, so changes made by callers alter this message.
        return routeIds;
    }

    // Set the routeIds list
    public void setRouteIds(jade.util.leap.List value) {
        // Replaces the list wholesale; a null here makes addRouteIds and getAllRouteIds throw.
        routeIds = value;
    }

    // Set optimizationType
    public void setOptimizationType(String value) {
        optimizationType = value;
    }

    // Get optimizationType
    public String getOptimizationType() {
        return optimizationType;
    }

    // Set ticketID
    public void setTicketID(String value) {
        ticketID = value;
    }

    // Get ticketID
    public String getTicketID() {
        return ticketID;
    }

    // Set cost
    public void setCost(float value) {
        cost = value;
    }

    // Get cost
    public float getCost() {
        return cost;
    }

    // Set firmName
    public void setFirmName(String value) {
        firmName = value;
    }

    // Get firmName
    public String getFirmName() {
        return firmName;
    }

}
