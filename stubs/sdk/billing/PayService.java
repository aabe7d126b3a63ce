/*
 * Stand-in for the payment services (Alipay and WeChat Pay) that the pay screens hand an order
 * to. Billing is not rebuilt here: every payment answers unpaid. Only a test's own call to
 * setPaid may make it answer paid; nothing in the app calls setPaid.
 */
package billing;

public class PayService {
    private static boolean paid = false;

    /** Answers whether the order was paid. */
    public static boolean pay(String orderId, String price) {
        return paid;
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }
}
