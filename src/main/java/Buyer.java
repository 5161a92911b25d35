//BUYER AGENTS
public class Buyer extends TicketBuyerAgent {
}
