/*
 * Rounds a Double half-up to four decimal places through BigDecimal's string form, so 0.12345
 * becomes 0.1235.
 */
package face.core;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class NumberUtils {
    /**
     * Округляет число до 4 знаков после запятой.
     */
    public static Double roundToFourDecimals(Double value) {
        // Null and NaN are returned unchanged, because BigDecimal cannot hold NaN.
        if (value == null || value.isNaN()) {
            return value;
        }

        BigDecimal decimal = BigDecimal.valueOf(value);
        decimal = decimal.setScale(4, RoundingMode.HALF_UP);
        return decimal.doubleValue();
    }
}
