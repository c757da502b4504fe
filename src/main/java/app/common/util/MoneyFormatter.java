package app.common.util;

public class MoneyFormatter
{


    public static String formatMoney(float money) {
        if (money == 0) return "0";

        // Up to 1000 shows "0.1". Above that it divides by 10000, so 25000 gives "2.5".
        return money <= 1000 ? "0.1" : formatFloat(
                money / (1000*10));
    }

    /**
     * Points are whole numbers; they are formatted like the float amount.
     */
    public static String formatMoney(int money) {
        return formatMoney((float) money);
    }

    public static String formatFloat(float money) {
        return String.format("%.1f", money);
    }


}
