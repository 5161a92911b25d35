/*
 * Defines a JADE content ontology named "Bus", built on the basic ontology, so agents can encode
 * and decode route requests, route proposals, ticket purchases and purchase responses as
 * predicates. One instance is created when the class loads, by the private constructor, and
 * getInstance hands it out. The constructor registers each predicate schema with its bean class,
 * then adds that schema's slots. JADE's bean introspection pairs each slot name constant with a
 * getter and setter on the bean, so renaming a constant or a bean property breaks that pairing.
 */
package ip.ontology;

import jade.content.onto.BasicOntology;
import jade.content.onto.Ontology;
import jade.content.schema.ObjectSchema;
import jade.content.schema.PredicateSchema;
import jade.content.schema.TermSchema;

/**
 * Ontology class to be used for communication
 */
public class BusOntology extends Ontology {

    private static final long serialVersionUID = -7734502286018574309L;

    public static final String ONTOLOGY_NAME = "Bus";

    /**
     * Method to retrieve the instance of the ontology
     */
    public static Ontology getInstance() {
        // Returns the instance built during class loading; no new ontology is created per call.
        return theInstance;
    }

    public static final String TICKETBUYRESPONSEMSG_NEWBALANCE = "NewBalance";
    public static final String TICKETBUYRESPONSEMSG_TRANSACTIONSTATUS = "TransactionStatus";
    public static final String TICKETBUYRESPONSEMSG = "TicketBuyResponseMsg";

    public static final String TICKETBUYMSG_COUNT = "Count";
    public static final String TICKETBUYMSG_MONEY = "Money";
    public static final String TICKETBUYMSG_TICKETID = "TicketID";
    public static final String TICKETBUYMSG = "TicketBuyMsg";

    public static final String ROUTEPROPOSALMSG_FIRMNAME = "FirmName";
    public static final String ROUTEPROPOSALMSG_COST = "Cost";
    /**
     * Slot names only need to be unique within one schema, so this and TICKETBUYMSG_TICKETID can
     * both be "TicketID".
     */
    public static final String ROUTEPROPOSALMSG_TICKETID = "TicketID";
    public static final String ROUTEPROPOSALMSG_OPTIMIZATIONTYPE = "OptimizationType";
    public static final String ROUTEPROPOSALMSG_ROUTEIDS = "RouteIds";
    public static final String ROUTEPROPOSALMSG = "RouteProposalMsg";

    public static final String ROUTEREQUESTMSG_ENDID = "EndId";
    public static final String ROUTEREQUESTMSG_OPTIMIZATIONTYPE = "OptimizationType";
    public static final String ROUTEREQUESTMSG_STARTID = "StartId";
    public static final String ROUTEREQUESTMSG = "RouteRequestMsg";

    // The singleton instance of this ontology
    private static Ontology theInstance = new BusOntology();

    private BusOntology() {
        // Using BasicOntology as the base is what lets getSchema below resolve INTEGER, STRING and
        // FLOAT into primitive term schemas.
        super(ONTOLOGY_NAME, BasicOntology.getInstance());
        try {

            PredicateSchema routeRequestSchema = new PredicateSchema(ROUTEREQUESTMSG);
            // Binding the schema name to the bean class lets a predicate named "RouteRequestMsg"
            // in message content be turned into a RouteRequestMsg object, and back.
            add(routeRequestSchema, RouteRequestMsg.class);

            PredicateSchema routeProposalSchema = new PredicateSchema(ROUTEPROPOSALMSG);
            add(routeProposalSchema, RouteProposalMsg.class);

            PredicateSchema ticketBuySchema = new PredicateSchema(TICKETBUYMSG);
            add(ticketBuySchema, TicketBuyMsg.class);

            PredicateSchema ticketBuyResponseSchema = new PredicateSchema(TICKETBUYRESPONSEMSG);
            add(ticketBuyResponseSchema, TicketBuyResponseMsg.class);

            // Adding Fields
            routeRequestSchema.add(ROUTEREQUESTMSG_STARTID, (TermSchema) getSchema(BasicOntology.INTEGER),
                    ObjectSchema.MANDATORY);
            // Mandatory slots must carry a value in encoded content; int and float properties
            // always have one, but a String such as OptimizationType left null would not.
            routeRequestSchema.add(ROUTEREQUESTMSG_OPTIMIZATIONTYPE, (TermSchema) getSchema(BasicOntology.STRING),
                    ObjectSchema.MANDATORY);
            routeRequestSchema.add(ROUTEREQUESTMSG_ENDID, (TermSchema) getSchema(BasicOntology.INTEGER),
                    ObjectSchema.MANDATORY);

            // RouteIds is an aggregate slot of integers with cardinality 0 to unlimited, so an
            // empty route list is allowed; it is backed by the bean's jade.util.leap.List.
            routeProposalSchema.add(ROUTEPROPOSALMSG_ROUTEIDS, (TermSchema) getSchema(BasicOntology.INTEGER),
                    0, ObjectSchema.UNLIMITED);
            routeProposalSchema.add(ROUTEPROPOSALMSG_OPTIMIZATIONTYPE, (TermSchema) getSchema(BasicOntology.STRING),
                    ObjectSchema.MANDATORY);
            routeProposalSchema.add(ROUTEPROPOSALMSG_TICKETID, (TermSchema) getSchema(BasicOntology.STRING),
                    ObjectSchema.MANDATORY);
            routeProposalSchema.add(ROUTEPROPOSALMSG_COST, (TermSchema) getSchema(BasicOntology.FLOAT),
                    ObjectSchema.MANDATORY);
            routeProposalSchema.add(ROUTEPROPOSALMSG_FIRMNAME, (TermSchema) getSchema(BasicOntology.STRING),
                    ObjectSchema.MANDATORY);

            ticketBuySchema.add(TICKETBUYMSG_TICKETID, (TermSchema) getSchema(BasicOntology.STRING),
                    ObjectSchema.MANDATORY);
            ticketBuySchema.add(TICKETBUYMSG_MONEY, (TermSchema) getSchema(BasicOntology.FLOAT), ObjectSchema.MANDATORY);
            ticketBuySchema.add(TICKETBUYMSG_COUNT, (TermSchema) getSchema(BasicOntology.INTEGER),
                    ObjectSchema.MANDATORY);

            ticketBuyResponseSchema.add(TICKETBUYRESPONSEMSG_TRANSACTIONSTATUS,
                    (TermSchema) getSchema(BasicOntology.STRING), ObjectSchema.MANDATORY);
            ticketBuyResponseSchema.add(TICKETBUYRESPONSEMSG_NEWBALANCE, (TermSchema) getSchema(BasicOntology.FLOAT),
                    ObjectSchema.MANDATORY);

        } catch (Exception e) {
            // Any failure while building schemas is printed and swallowed, so the instance is
            // still created and getInstance still returns it.
            e.printStackTrace();
        }
    }
}
