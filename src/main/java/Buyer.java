import jade.gui.GuiAgent;
import jade.gui.GuiEvent;

//BUYER AGENTS
public class Buyer extends GuiAgent {
    protected void setup() {
        //start GUI
        GUI gui = new GUI(this);
        gui.setVisible(true);
    }
    //procesoj eventin nga gui
    @Override
    protected void onGuiEvent(GuiEvent event) {
        if(event.getType() == 1) {
            String optimization = (String)event.getParameter(0);
            String args = (String)event.getParameter(1);
            System.out.println("Searching: "+ optimization + " -> "+args);
        }
    }

}
