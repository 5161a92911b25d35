/*
 * Runs the buyer side of a route-and-ticket exchange between JADE agents. Setup loads the stop
 * list, prepares the SL codec and bus ontology, opens the GUI and starts a receiving behaviour. A
 * search from the GUI goes as a RouteRequestMsg to every agent the directory lists as a
 * ticket-seller. Each RouteProposalMsg reply is printed, and its ticket ID is remembered together
 * with its sender. A purchase sends a TicketBuyMsg carrying the current money to the chosen
 * seller, and the TicketBuyResponseMsg reply replaces that money with the balance the seller
 * reports.
 */
import ip.ontology.BusOntology;
import ip.ontology.RouteProposalMsg;
import ip.ontology.RouteRequestMsg;
import ip.ontology.TicketBuyMsg;
import ip.ontology.TicketBuyResponseMsg;

import jade.content.ContentElement;
import jade.content.ContentManager;
import jade.content.lang.Codec;
import jade.content.lang.sl.SLCodec;
import jade.content.onto.Ontology;
import jade.core.AID;
import jade.core.behaviours.CyclicBehaviour;
import jade.domain.DFService;
import jade.domain.FIPAAgentManagement.DFAgentDescription;
import jade.domain.FIPAAgentManagement.ServiceDescription;
import jade.domain.FIPAException;
import jade.gui.GuiAgent;
import jade.gui.GuiEvent;
import jade.lang.acl.ACLMessage;
import jade.util.leap.List;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

public class TicketBuyerAgent extends GuiAgent {
    private String stopsFilePath = "data/stops.txt";
    /**
     * The buyer's balance. It starts from the first startup argument or 0, travels with each
     * purchase request and is overwritten by each purchase reply.
     */
    float money;
    private Map<Integer, String> stopIdToName = new HashMap<>();
    private Map<String, Integer> stopNameToId = new HashMap<>();

    GUI gui;
    Ontology onto;
    Codec codec;

    protected void setup() {
        money = 0.0f;
        Object[] args = getArguments();
        if (args != null && args.length >= 1) {
            // The argument must be a String holding a number; otherwise setup throws before the
            // GUI opens.
            money =  Float.parseFloat((String)args[0]);
        }
        // Stops must be loaded before the GUI is built, because the GUI fills its stop boxes from
        // these maps only once, in its constructor. The ontology must exist before any GUI event,
        // since both event branches read codec and onto.
        loadStops();
        initOntology();
        gui = new GUI(this, stopIdToName, stopNameToId);
        gui.setVisible(true);

        addBehaviour(new BuyerCyclicBehavior());
    }

    @Override
    protected void onGuiEvent(GuiEvent ev) {
        // Type 0 is a route search and type 1 a purchase, with parameters read by the indexes the
        // GUI posted them at.
        int ev_type = ev.getType();
        if(ev_type == 0) {
            Integer start = (Integer)ev.getParameter(0);
            Integer end = (Integer)ev.getParameter(1);
            String opti = (String)ev.getParameter(2);
            System.out.println("A[" + getLocalName() + "] Searching for sellers...");

            try{
                DFAgentDescription template = new DFAgentDescription();
                ServiceDescription sd = new ServiceDescription();
                sd.setType("ticket-seller");
                template.addServices(sd);

                // With no sellers found nothing is sent, yet the results and ticket IDs below are
                // still cleared.
                DFAgentDescription[] results = DFService.search(this, template);
                System.out.println("[" + getLocalName() + "] Found " + results.length + " sellers.");

                for (DFAgentDescription seller : results) {
                    AID sellerAID = seller.getName();
                    ACLMessage message = new ACLMessage(ACLMessage.INFORM);
                    message.setLanguage(codec.getName());
                    message.setOntology(onto.getName());

                    // Registering here is also what lets the receiving behaviour decode replies,
                    // since it extracts content without registering anything itself.
                    ContentManager contentManager = getContentManager();
                    contentManager.registerLanguage(codec);
                    contentManager.registerOntology(onto);

                    message.clearAllReceiver();
                    message.addReceiver(sellerAID);

                    RouteRequestMsg rm = new RouteRequestMsg();
                    rm.setStartId(start);
                    rm.setEndId(end);
                    rm.setOptimizationType(opti);

                    try {
                        contentManager.fillContent(message, rm);
                        send(message);
                    } catch (Exception e) {
                        System.out.println("A[" + getLocalName() + "] Error while building message: " + e.getMessage());
                    }
                }
            } catch (FIPAException e) {
                e.printStackTrace();
            }

            // This method and the behaviours share the agent's thread, so replies are processed
            // only after it returns, and this clearing comes before any reply is shown.
            gui.clearResults();
            gui.resetTicketIDs();
        }
        else if(ev_type == 1) {
            String tID = (String)ev.getParameter(0);
            Integer count = (Integer)ev.getParameter(1);
            AID sellerAgentID = (AID)ev.getParameter(2);
            System.out.println("A[" + getLocalName() + "] Trying to buy tickets...");

            ACLMessage message = new ACLMessage(ACLMessage.INFORM);
            message.setLanguage(codec.getName());
            message.setOntology(onto.getName());

            ContentManager contentManager = getContentManager();
            contentManager.registerLanguage(codec);
            contentManager.registerOntology(onto);

            message.clearAllReceiver();
            message.addReceiver(sellerAgentID);

            TicketBuyMsg tm = new TicketBuyMsg();
            tm.setCount(count);
            tm.setTicketID(tID);
            // The current balance goes with the request; the seller decides success from it and
            // computes the new balance.
            tm.setMoney(money);
            try {
                contentManager.fillContent(message, tm);
                send(message);
            } catch (Exception e) {
                System.out.println("A[" + getLocalName() + "] Error while building message: " + e.getMessage());
            }
        }
    }

    //kod per reagim ndaj mesazheve
    private class BuyerCyclicBehavior extends CyclicBehaviour{
        @Override
        public void action(){
            // Takes one queued message per run. block() is called when none is waiting, so the
            // behaviour sleeps until a new message arrives.
            ACLMessage msg = myAgent.receive();
            if (msg != null) {
                   //content string nga mesaget
                try {
                    ContentManager cm = getContentManager();
                    ContentElement ce = cm.extractContent(msg);

                    if (ce instanceof RouteProposalMsg) {

                        RouteProposalMsg rp = (RouteProposalMsg)ce;
                        String firm = rp.getFirmName();
                        float cost = rp.getCost();
                        String opti = rp.getOptimizationType();
                        List route = rp.getRouteIds();
                        String ticketId = rp.getTicketID();

                        StringBuilder sb = new StringBuilder();
                        // A cost of -1 is how a seller reports that it found no route, so that
                        // firm's offer gets no selectable ticket ID.
                        if(cost != -1) {
                            sb.append("Firm: ").append(firm).append("\n");
                            // The same number is a price in euros or a duration in minutes,
                            // depending on the optimization type the seller echoes back.
                            if (opti.equalsIgnoreCase("cost")) {
                                sb.append("Cost     : ").append(cost).append(" eur\n");
                            } else {
                                sb.append("Duration : ").append(cost).append(" min\n");
                            }
                            sb.append("TicketID: ").append(ticketId).append("\n");
                            sb.append("Route: ");
                            for (int i = 0; i < route.size(); i++) {
                                // Route elements are read as Number and turned into stop names; an
                                // id missing from the stops file appends the text null.
                                int stopId = ((Number) route.get(i)).intValue();
                                sb.append(stopIdToName.get(stopId));
                                if (i < route.size() - 1) {
                                    sb.append(" -> ");
                                }
                            }
                            sb.append("\n\n");

                            gui.appendResult(sb.toString());
                            // Only offers with a route become selectable tickets, and each is
                            // keyed by its ticket ID to the seller that replied.
                            gui.addTicketID(ticketId, msg.getSender());

                        }else{
                            sb.append("Firm: ").append(firm).append("\n");
                            sb.append("     This firm does not offer the chosen route.\n\n");
                            gui.appendResult(sb.toString());
                        }
                    }else if(ce instanceof TicketBuyResponseMsg)
                    {
                        TicketBuyResponseMsg rm = (TicketBuyResponseMsg)ce;
                        String status = rm.getTransactionStatus();
                        // Taken from the reply on failure as well, so money is whatever the seller
                        // last reported.
                        money = rm.getNewBalance();
                        StringBuilder sb = new StringBuilder();
                        if(status.equalsIgnoreCase("success")) {
                            sb.append("Successfully purchased tickets. New balance = ").append(Float.toString(money));
                        }else{
                            sb.append("Could not purchase tickets. Current balance = ").append(Float.toString(money));
                        }
                        sb.append("\n\n");
                        // Wipes the listed route offers; the ticket IDs stay selectable for
                        // another purchase.
                        gui.clearResults();
                        gui.appendResult(sb.toString());
                    }
                    else {
                        System.out.println("A[" + myAgent.getLocalName() + "] received message with unknown ontology");
                    }
                } catch (Exception e) {
                    // Any extraction or cast failure ends up here, and the message is dropped
                    // after the log line.
                    System.out.println("A[" + myAgent.getLocalName() + "] Ontology parsing error: " + e.getMessage());
                }
            }
            else
                block();
        }
    }

    private void initOntology(){
//        onto esht sipas ontologjise ne BusOntology.java
        onto = BusOntology.getInstance();
        codec = new SLCodec();
    }

    private void loadStops() {
        // Each line is id,name, and text after a second comma is ignored. A line without a comma
        // or with a non-numeric id throws, which ends the load at that line while earlier stops
        // stay loaded.
        try (BufferedReader br = new BufferedReader(new FileReader(stopsFilePath))) {
            String line;
            while ((line = br.readLine()) != null) {
                String[] parts = line.split(",");
                int stopId = Integer.parseInt(parts[0].trim());
                String stopName = parts[1].trim();
                stopIdToName.put(stopId, stopName);
                stopNameToId.put(stopName, stopId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
