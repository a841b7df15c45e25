// Stand-in for the payment service behind "Add Spins", which can't be had here: every payment
// answers unpaid. Only a test's own call, approveNextPaymentForTest(), makes the next one answer paid.
package payment;

import java.util.UUID;

public final class PaymentStandIn {

    public interface Result {
        void onPaid(String orderId, String paymentId);

        void onUnpaid(String reason);
    }

    private static boolean approveNext;

    public static void approveNextPaymentForTest() {
        approveNext = true;
    }

    public static void pay(String amount, Result result) {
        if (!approveNext) {
            result.onUnpaid("The payment of " + amount + " was not made.");
            return;
        }
        approveNext = false;
        result.onPaid("order_" + UUID.randomUUID(), "pay_" + UUID.randomUUID());
    }
}
