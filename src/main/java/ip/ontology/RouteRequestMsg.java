package ip.ontology;

/**
 * RouteRequestMsg helper bean class
 */
public class RouteRequestMsg implements RouteRequestMsgIf {

    private static final long serialVersionUID = -7734502286018574309L;

    // Internal instance name
    private String _internalInstanceName = null;

    // by default the constructor sets the instance name to the empty string
    public RouteRequestMsg() {
        _internalInstanceName = "";
    }

    public RouteRequestMsg(String instancename) {
        _internalInstanceName = instancename;
    }

    public String toString() {
        // Returns only the instance name, not the route fields, so logging this gives no request
        // detail.
        return _internalInstanceName;
    }

    /**
     * Primitive ids default to 0 when unset, so a missing start or end cannot be told apart from
     * id 0.
     */
    private int startId;

    private String optimizationType;

    private int endId;

    // Set startId
    public void setStartId(int value) {
        startId = value;
    }

    // Get startId
    public int getStartId() {
        return startId;
    }

    // Set optimizationType
    public void setOptimizationType(String value) {
        optimizationType = value;
    }

    // Get optimizationType
    public String getOptimizationType() {
        return optimizationType;
    }

    // Set endId
    public void setEndId(int value) {
        endId = value;
    }

    // Get endId
    public int getEndId() {
        return endId;
    }

}
