/*
 * Builds the Swing window through which a buyer agent searches routes and buys tickets. The
 * buttons never contact sellers themselves. Each packs its inputs into a GuiEvent, type 0 for a
 * search and type 1 for a purchase, and posts it to the agent. The agent answers later through the
 * result and ticket-ID methods here. ticketMap and the ticket-ID box are filled together by
 * addTicketID and emptied together by resetTicketIDs, so a selected ID can be mapped back to the
 * seller that offered it.
 */
import jade.core.AID;
import jade.gui.GuiEvent;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class GUI extends JFrame
{
    private TicketBuyerAgent agent;

    private JComboBox<String> startBox, endBox, optiBox;
    private JButton searchButton, buyButton;
    /**
     * Static so the agent can write through the static clearResults and appendResult; each GUI
     * built replaces the area those methods write to.
     */
    private static JTextArea resultArea;

    //  ticketID -> seller qe e ka ofru
    public Map<String, AID> ticketMap = new HashMap<>();
    private JComboBox<String> ticketIDBox;
    private JTextField ticketCountField;

    public GUI(TicketBuyerAgent agent, Map<Integer, String> stopIdToName, Map<String, Integer> stopNameToId)
    {
        this.agent = agent;
        setTitle("Bus Route Finder");
        setSize(800, 500);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setLayout(new BorderLayout());

//        Bashki grid layout per mi listu komponentat per ne gui para se me shtu nen GUI.
        JPanel panel = new JPanel(new GridLayout(7, 2));
        // The 7×2 grid holds exactly 14 cells, filled in row order with a label or button on the
        // left and its control on the right. The empty labels pad the rows that hold only a
        // button, so adding or removing one component shifts every later pair.
        panel.add(new JLabel("Start stop:"));
        startBox = new JComboBox<>();
        panel.add(startBox);

        panel.add(new JLabel("End stop:"));
        endBox = new JComboBox<>();
        panel.add(endBox);

        // Names come in the map's iteration order. If a name is listed under two ids it shows
        // twice, but stopNameToId resolves it to the id loaded last.
        for (String stopName : stopIdToName.values()) {
            startBox.addItem(stopName);
            endBox.addItem(stopName);
        }

        panel.add(new JLabel("Optimize for:"));
        optiBox = new JComboBox<>(new String[]{"Time", "Cost"});
        panel.add(optiBox);

        searchButton = new JButton("Find route");
        panel.add(searchButton);
        panel.add(new JLabel("")); // placeholder

        resultArea = new JTextArea();
        resultArea.setEditable(false);
        add(new JScrollPane(resultArea), BorderLayout.CENTER);

        panel.add(new JLabel("Select ticket ID"));
        ticketIDBox = new JComboBox<>();
        panel.add(ticketIDBox);

        panel.add(new JLabel("Ticket count"));
        ticketCountField = new JTextField("1");
        panel.add(ticketCountField);

        buyButton = new JButton("Buy ticket");
        panel.add(buyButton);
        panel.add(new JLabel(""));
        add(panel, BorderLayout.NORTH);

        searchButton.addActionListener(e -> {
            String start = (String) startBox.getSelectedItem();
            String end = (String) endBox.getSelectedItem();
            String opti = (String) optiBox.getSelectedItem();
            Integer startId = stopNameToId.get(start);
            Integer endId = stopNameToId.get(end);

            // Type 0 marks a search. The parameter order start id, end id, optimization text must
            // match the index reads in onGuiEvent.
            GuiEvent ev = new GuiEvent(this, 0);
            ev.addParameter(startId);
            ev.addParameter(endId);
            ev.addParameter(opti);
            agent.postGuiEvent(ev);
        });

        buyButton.addActionListener(e -> {
            String ticketID = (String) ticketIDBox.getSelectedItem();
            if (ticketID == null) {
                appendResult("No ticket ID selected.\n");
                return;
            }
            // The result is null for an ID that is not in ticketMap. When two sellers offered the
            // same ID, the seller returned is the one added last.
            AID dest = ticketMap.get(ticketID);
            int count = 1;
            try {
                // Non-numeric text stops the purchase here; zero or negative numbers pass through
                // to the seller.
                count = Integer.parseInt(ticketCountField.getText());
            } catch (Exception ex) {
                appendResult("Invalid ticket count.\n");
                return;
            }
            // Type 1 marks a purchase, and its parameters ticket ID, count, seller are read back
            // by index.
            GuiEvent ev = new GuiEvent(this, 1);
            ev.addParameter(ticketID);
            ev.addParameter(count);
            ev.addParameter(dest);
            agent.postGuiEvent(ev);
        });
    }

    public void addTicketID(String ticketID, AID seller){
        ticketMap.put(ticketID, seller);
        ticketIDBox.addItem(ticketID);
    }
    public void resetTicketIDs(){
        ticketMap.clear();
        ticketIDBox.removeAllItems();
    }
    public static void clearResults(){
        resultArea.setText("");
    }
    public static void appendResult(String str) {
        resultArea.append(str);
    }
}
