package ip.ontology;

/**
 * RouteRequestMsg general interface class
 */
public interface RouteRequestMsgIf extends jade.content.Predicate {
    // Set startId
    void setStartId(int value);

    // Get startId
    int getStartId();

    // Set optimizationType
    void setOptimizationType(String value);

    // Get optimizationType
    String getOptimizationType();

    // Set endId
    void setEndId(int value);

    // Get endId
    int getEndId();

}
