/*
 * Integration tests that run ticket sellers and a buyer agent on one local JADE platform, then
 * check route search, directory registration and purchases. Helpers post GuiEvents straight to the
 * buyer (type 0 for a search, 1 for a buy) and clear GUI's static result area before each one.
 * They then poll that area through reflection until the agents reply. All tests share one
 * container and one buyer, so the buyer's balance and the GUI's ticket map carry over from test to
 * test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jade.core.AID;
import jade.core.Agent;
import jade.core.Profile;
import jade.core.ProfileImpl;
import jade.core.Runtime;
import jade.domain.DFService;
import jade.domain.FIPAAgentManagement.DFAgentDescription;
import jade.domain.FIPAAgentManagement.ServiceDescription;
import jade.domain.FIPAException;
import jade.gui.GuiEvent;
import jade.wrapper.AgentContainer;
import jade.wrapper.AgentController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Two sellers on data/firmA.txt and data/firmB.txt and a buyer with 20 eur, in one main container
// on loopback; the buyer is driven by the GuiEvents that GUI's buttons post.
public class TicketAgentsTest {
    private static AgentContainer container;
    /**
     * Built here rather than by class name, so the tests can read its gui and money fields
     * directly.
     */
    private static TicketBuyerAgent buyer = new TicketBuyerAgent();

    @BeforeClass
    public static void startPlatform() throws Exception {
        Profile p = new ProfileImpl();
        p.setParameter(Profile.LOCAL_HOST, "127.0.0.1");
        // Starts no message transport protocol, so the platform opens no external MTP port.
        p.setParameter(Profile.NO_MTP, "true");
        container = Runtime.instance().createMainContainer(p);
        container.createNewAgent("firmA", "TicketSellerAgent", new Object[]{"firmA.txt"}).start();
        container.createNewAgent("firmB", "TicketSellerAgent", new Object[]{"firmB.txt"}).start();
        // The single argument is the buyer's starting balance.
        buyer.setArguments(new Object[]{"20"});
        container.acceptNewAgent("buyer", buyer).start();
        // The helpers dereference buyer.gui, so setup waits until the agent has built it.
        assertTrue(await(() -> buyer.gui != null));
    }

    @AfterClass
    public static void stopPlatform() throws Exception {
        container.kill();
    }

    @Test
    public void searchListsEachFirmsShortestRouteByTimeAndByCost() throws Exception {
        assertEquals(Map.of("1-2-4-", "firmA", "1-4-", "firmB"), search(1, 4, "Time"));
        assertEquals(Map.of("1-3-4-", "firmA", "1-4-", "firmB"), search(1, 4, "Cost"));
        assertEquals(Map.of("1-6-", "firmB"), search(1, 6, "Time"));
        // Only firmB has a route to stop 6, so firmA's block carries the refusal text.
        assertTrue(text().contains("bus-company-firmA\n     This firm does not offer the chosen route."));
    }

    @Test
    public void stoppedSellerLeavesTheDirectory() throws Exception {
        // A bare agent, used only as the requester identity for directory searches.
        Agent probe = new Agent();
        container.acceptNewAgent("probe", probe).start();
        // A third seller of type ticket-seller; killing it must deregister it, bringing the count
        // from 3 back to 2.
        AgentController firmC = container.createNewAgent("firmC", "TicketSellerAgent", new Object[]{"firmA.txt"});
        firmC.start();
        assertTrue(await(() -> sellers(probe) == 3));
        firmC.kill();
        assertTrue(await(() -> sellers(probe) == 2));
    }

    @Test
    public void buyChargesRouteCostTimesCountOnlyWhenPaid() throws Exception {
        search(6, 1, "Time");
        Field f = GUI.class.getDeclaredField("buyButton");
        f.setAccessible(true);
        // Clicks the private buy button with no ticket chosen; it should only print a message.
        SwingUtilities.invokeAndWait(((JButton) f.get(buyer.gui))::doClick);
        assertTrue(text().endsWith("No ticket ID selected.\n"));
        search(1, 4, "Cost");
        buy("1-3-4-", 2);
        // Two tickets leaving 12 of 20 means route 1-3-4- costs 4 per ticket: 20 - 2 × 4 = 12.
        assertTrue(text().startsWith("Successfully purchased tickets. New balance = 12.0"));
        assertEquals(12.0f, buyer.money, 0.001f);
        // 4 × 4 = 16 exceeds the balance of 12, so the purchase is refused.
        buy("1-3-4-", 4);
        assertTrue(text().startsWith("Could not purchase tickets. Current balance = 12.0"));
        // A count of 0 is refused too, and the balance stays 12.
        buy("1-3-4-", 0);
        assertTrue(text().startsWith("Could not purchase tickets. Current balance = 12.0"));
        assertEquals(12.0f, buyer.money, 0.001f);
    }

    // Posts the search until both sellers have answered, and returns the ticket IDs by firm.
    private static Map<String, String> search(int start, int end, String opti) throws Exception {
        // Retried up to 10 times, since a seller may not have registered or answered yet.
        for (int i = 0; i < 10; i++) {
            GuiEvent ev = new GuiEvent(buyer.gui, 0);
            ev.addParameter(start);
            ev.addParameter(end);
            ev.addParameter(opti);
            GUI.clearResults();
            buyer.postGuiEvent(ev);
            // Three pieces mean two "Firm: " headers, one per seller; the short sleep lets the
            // ticket map finish filling.
            if (await(() -> text().split("Firm: ").length == 3)) {
                Thread.sleep(200);
                Map<String, String> tickets = new HashMap<>();
                buyer.gui.ticketMap.forEach((id, seller) -> tickets.put(id, seller.getLocalName()));
                return tickets;
            }
        }
        throw new AssertionError("sellers did not answer: " + text());
    }

    private static void buy(String ticketID, int count) throws Exception {
        // The seller comes from the ticket map of the last search, so a search must run first.
        AID seller = buyer.gui.ticketMap.get(ticketID);
        GuiEvent ev = new GuiEvent(buyer.gui, 1);
        ev.addParameter(ticketID);
        ev.addParameter(count);
        ev.addParameter(seller);
        GUI.clearResults();
        buyer.postGuiEvent(ev);
        assertTrue(await(() -> !text().isEmpty()));
    }

    private static int sellers(Agent probe) {
        DFAgentDescription template = new DFAgentDescription();
        ServiceDescription sd = new ServiceDescription();
        sd.setType("ticket-seller");
        template.addServices(sd);
        try {
            // Counts the directory entries offering the ticket-seller service.
            return DFService.search(probe, template).length;
        } catch (FIPAException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text() {
        try {
            Field f = GUI.class.getDeclaredField("resultArea");
            f.setAccessible(true);
            // resultArea is a static field, hence the null instance.
            return ((JTextArea) f.get(null)).getText();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 50 times at 100 ms, about five seconds; the final check still counts a
        // condition met during the last sleep.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        return done.getAsBoolean();
    }
}
