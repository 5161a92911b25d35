/*
 * Runs a bus company's seller agent, which answers route and ticket requests from its own route
 * graph. Setup reads the graph file named by the first argument, registers a ticket-seller service
 * in the directory, and starts a behaviour that handles one message per run. A RouteRequestMsg is
 * answered with the cheapest or fastest route from a Dijkstra search, plus a ticket ID built from
 * the route's stop ids. A TicketBuyMsg is priced by turning that ticket ID back into stops and
 * summing the edge costs. The agent stores no balances: the buyer's money arrives with each
 * purchase and the new balance goes back in the reply.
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
import jade.core.Agent;
import jade.core.behaviours.CyclicBehaviour;
import jade.domain.DFService;
import jade.domain.FIPAAgentManagement.DFAgentDescription;
import jade.domain.FIPAAgentManagement.ServiceDescription;
import jade.domain.FIPAException;
import jade.lang.acl.ACLMessage;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

//SELLER AGENT
public class TicketSellerAgent extends Agent {

    /**
     * Adjacency lists keyed by departure stop. Edges are one-way, and a stop that only appears as
     * a destination has no key.
     */
    private Map<Integer, List<Edge>> graph = new HashMap<>();
    String fileName = "";

    Ontology onto;
    Codec codec;

//    Init function per me e nisi/mze si behaviours register e funksionalitet
    protected void setup(){
        System.out.println("[" + getLocalName() + "] Seller started.");
        initOntology();

        Object[] args = getArguments();
        if (args != null && args.length >= 1) {
            // With no argument the name stays empty, so loadGraph tries to open the data directory
            // itself. That fails, leaves the graph empty, and means routes between different stops
            // are never found.
            fileName = (String)args[0];
        }
        loadGraph(fileName);
        try {
            DFAgentDescription dfd = new DFAgentDescription();
            dfd.setName(getAID());
            ServiceDescription sd = new ServiceDescription();
            sd.setType("ticket-seller");
            // The same bus-company name is sent back as the firm name in every route proposal.
            sd.setName("bus-company-"+getLocalName());
            dfd.addServices(sd);
            DFService.register(this, dfd);
        } catch (FIPAException e) {
            e.printStackTrace();
        }
        addBehaviour(new SellerCyclicBehavior());
    }

    protected void takeDown() {
        try {
            // Removes the directory entry so buyers stop finding this agent once it ends.
            DFService.deregister(this);
        } catch (FIPAException e) {
            e.printStackTrace();
        }
    }

//  Kod per me reagu ndaj mesazheve si si bona me reagu
    private class SellerCyclicBehavior extends CyclicBehaviour {
        public void action() {
            ContentManager cm = getContentManager();
            // Registered before each receive so that extractContent and fillContent below can use
            // the SL codec and bus ontology.
            cm.registerLanguage(codec);
            cm.registerOntology(onto);

            ACLMessage msg = myAgent.receive();

//  kqyr nese ka mesazh ose ri-fillonjotjon KODIN
            if(msg != null) {
                try{
                    String content = msg.getContent();
                    System.out.println("A["+ getLocalName() + "] Received message: " + content);
                    ContentElement ce = cm.extractContent(msg);

                    if (ce instanceof RouteRequestMsg) {
                        RouteRequestMsg rm = (RouteRequestMsg)ce;
                        Integer sid = rm.getStartId();
                        Integer eid = rm.getEndId();
                        String opti = rm.getOptimizationType();
                        boolean cost = opti.equalsIgnoreCase("cost");

                        List<Integer> route = shortestPath(sid, eid, cost);
                        double score = -1.0;
                        // A missing route is sent as the single stop -1 with score -1, which is
                        // how the buyer recognizes that no route is offered.
                        if(route==null)
                        {
                            //nese path null do dergoj nje path me stopID -1
                            route = new ArrayList<>();
                            route.add(-1);
                        }else{
                            score = pathLength(route, cost);
                        }

                        RouteProposalMsg rp = new RouteProposalMsg();
                        rp.setCost((float)score);
                        rp.setFirmName("bus-company-"+getLocalName());
                        rp.setOptimizationType(opti);
                        String tid = "";
                        // Each stop in the ticket ID is followed by a dash, so route 3, 8, 12
                        // gives 3-8-12-. getTicketCost can read that back because split drops the
                        // trailing empty piece.
                        for (Integer stop : route) {
                            tid +=  Integer.toString(stop)+"-";
                            rp.addRouteIds(stop);
                        }
                        rp.setTicketID(tid);
                        ACLMessage reply = new ACLMessage(ACLMessage.INFORM);
                        reply.setLanguage(codec.getName());
                        reply.setOntology(onto.getName());
                        // Conversation and reply tags are copied from the request so the reply can
                        // be matched to it.
                        reply.setConversationId(msg.getConversationId());
                        reply.setInReplyTo(msg.getReplyWith());
                        reply.clearAllReceiver();
                        reply.addReceiver(msg.getSender());
                        cm.fillContent(reply, rp);
                        send(reply);
                    }
                    else if(ce instanceof TicketBuyMsg)
                    {
                        TicketBuyMsg tbm = (TicketBuyMsg)ce;
                        String tid = tbm.getTicketID();
                        Integer count = tbm.getCount();
                        float mon = tbm.getMoney();
                        // The price per ticket is the route's summed edge cost, whichever weight
                        // the search optimized for.
                        float prc = (float)getTicketCost(tid);
                        boolean paid = false;
                        // A null, zero or negative count leaves paid false. Example: at 2.5 per
                        // ticket, count 3 and money 10 give price 7.5, success and a new balance
                        // of 2.5; money 7 gives failure with the balance kept at 7.
                        if(count != null && count > 0)
                        {
                            prc *= count;
                            paid = mon >= prc;
                        }
                        String status="failure";
                        if(paid)
                        {
                            status = "success";
                        }

                        TicketBuyResponseMsg tbrm = new TicketBuyResponseMsg();
                        tbrm.setTransactionStatus(status);
                        tbrm.setNewBalance(paid ? mon - prc : mon);
                        ACLMessage reply = new ACLMessage(ACLMessage.INFORM);
                        reply.setLanguage(codec.getName());
                        reply.setOntology(onto.getName());
                        reply.setConversationId(msg.getConversationId());
                        reply.setInReplyTo(msg.getReplyWith());
                        reply.clearAllReceiver();
                        reply.addReceiver(msg.getSender());
                        cm.fillContent(reply, tbrm);
                        send(reply);
                    } else {
                        System.out.println("A["+myAgent.getName()+
                                "] received unknown message: " + content);
                    }
                } catch (Exception e) {
                    System.out.println("A["+myAgent.getName()+
                            "] Ontology parsing error: " + e.getMessage());
                }
            } else {
                block();
            }
        }
    }

    /**
     * One directed connection read from the graph file, with a price and an integer travel time.
     */
    public class Edge {
        public int from, to;
        public double cost;
        public int time;

        public Edge(int f, int t, double c, int tt) {
            from = f; to = t; cost = c; time = tt;
        }
    }

//    koston e merru prej id-sh

    public double getTicketCost(String ticketID)
    {
        // Splitting 3-8-12- on dashes yields 3, 8, 12. A non-numeric piece throws
        // NumberFormatException back to the caller.
        List<Integer> ids = new ArrayList<Integer>();
        String[] str = ticketID.split("-");// ticket id "-" separated int ID-ID-ID-ID-...
        for(String s : str){
            ids.add(Integer.parseInt(s.trim()) );
        }
        return pathLength(ids, true);
    }

    public double pathLength(List<Integer> route, boolean cost) {
        double score = 0;
        // Adds the weight of each consecutive pair. For each pair only the first matching edge in
        // file order counts, and a pair with no edge adds nothing. A single stop gives 0.
        for (int i = 0; i < route.size() - 1; i++) {
            int a = route.get(i);
            int b = route.get(i + 1);
            List<Edge> edges = graph.get(a);
            if (edges != null) {
                for (Edge e : edges) {
                    if (e.to == b) {
                        if(cost) {
                            score += e.cost;
                        }
                        else {
                            score += e.time;
                        }
                        break;
                    }
                }
            }
        }
        return score;
    }

    public List<Integer> shortestPath(int start, int end, boolean costMode) {
//        costMode true -> cost
//        costMode false -> time

        //Dist distanca minimale prej start
        //Prev paraardhesi i cdo nyje ne shteg
        Map<Integer, Double> dist = new HashMap<>();
        // Dijkstra with a linear scan for the nearest unvisited stop, weighting edges by cost or
        // time. It returns the stops from start to end, or null when end can't be reached.
        Map<Integer, Integer> prev = new HashMap<>();
        Set<Integer> visited = new HashSet<>();

        // Only stops with outgoing edges start in dist, at infinity. Other stops join once an edge
        // reaches them, so a stop still at infinity is never picked.
        for (Integer key : graph.keySet()) {
            dist.put(key, Double.MAX_VALUE);
        }
        dist.put(start, 0.0);

        while (true) {
            int u = -1;
            double minDist = Double.MAX_VALUE;

            for (int v : dist.keySet()) {
                if (!visited.contains(v) && dist.get(v) < minDist) {
                    minDist = dist.get(v);
                    u = v;
                }
            }

            // u stays -1 when every remaining stop is visited or unreachable. Stopping as soon as
            // end is picked is enough, since with non-negative weights its distance is final at
            // that point.
            if (u == -1 || u == end) break;

//            shenoj u visitan edhe nxiru adjacent
            visited.add(u);
            List<Edge> edges = graph.get(u);
            // A stop with no outgoing edges is marked visited and then skipped.
            if (edges == null) continue;

            for (Edge e : edges) {
                double alt;
                if(costMode)
                    alt = dist.get(u) + e.cost;
                else
                    alt = dist.get(u) + e.time;

                // For example, dist(u) = 4 and edge weight 3 give 7. That replaces e.to's stored
                // distance only if lower, and then records u as its predecessor.
                if (alt < dist.getOrDefault(e.to, Double.MAX_VALUE)) {
                    dist.put(e.to, alt);
                    prev.put(e.to, u);
                }
            }
        }

//        rekonstto shteggun
        if (!prev.containsKey(end) && start != end) return null; // no path

        // Walks predecessors back from end to start, which has none, prepending each stop: prev
        // 12→8 and 8→3 give [3, 8, 12]. When start equals end the list is just [end].
        List<Integer> path = new ArrayList<>();
        Integer cur = end;
        while (cur != null) {
            path.add(0, cur);
            cur = prev.get(cur);
        }

        return path;
    }

    private void loadGraph(String filename) {
        // The file lives under data/, one edge per line as from,to,cost,time. A malformed line
        // throws and ends the load there, keeping the edges read before it.
        try (BufferedReader br = new BufferedReader(new FileReader("data/"+filename))) {
            String line;
            while ((line = br.readLine()) != null) {
                String[] parts = line.split(",");
                int fromId = Integer.parseInt(parts[0].trim());
                int toId = Integer.parseInt(parts[1].trim());
                double cost = Double.parseDouble(parts[2].trim());
                int time = Integer.parseInt(parts[3].trim());

                Edge edge = new Edge(fromId, toId, cost, time);
                // The list is created with the first edge from a stop; later edges from that stop
                // append in file order, which decides which edge pathLength uses when a pair
                // repeats.
                if (!graph.containsKey(fromId)) {
                    graph.put(fromId, new ArrayList<>());
                }
                graph.get(fromId).add(edge);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initOntology(){
         // Called first in setup, so the behaviour and every reply already have the ontology and
         // codec.
         onto = BusOntology.getInstance();
         codec = new SLCodec();
    }
}
