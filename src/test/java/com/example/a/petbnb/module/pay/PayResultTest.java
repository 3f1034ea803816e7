/*
 * Checks PayResult's parsing of the Alipay answer string: each key's value loses its outer braces,
 * a result containing braces and semicolons of its own is kept whole, an empty result gives an
 * empty string, and a null answer leaves both fields null.
 */
package com.example.a.petbnb.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Alipay answer that PayOrderUtil reads: status 9000 is paid, anything else is not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayResultTest {

    @Test
    public void paidAnswerGivesStatusAndResultEvenWithBracesAndSemicolonsInside() {
        // The result value holds a ';' inside a quoted field and a '{x}' pair, so splitting on ';'
        // or stopping at the first '}' would cut it short.
        PayResult payResult = new PayResult("resultStatus={9000};memo={处理成功};"
                + "result={partner=\"2088\"&out_trade_no=\"A1;B2\"&sign={x}&success=\"true\"}");
        assertEquals("9000", payResult.getResultStatus());
        assertEquals("partner=\"2088\"&out_trade_no=\"A1;B2\"&sign={x}&success=\"true\"", payResult.getResult());
    }

    @Test
    public void cancelledEmptyAndMissingAnswers() {
        PayResult cancelled = new PayResult("resultStatus={6001};memo={用户中途取消};result={}");
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("", cancelled.getResult());

        PayResult empty = new PayResult(null);
        assertNull(empty.getResultStatus());
        assertNull(empty.getResult());
    }
}
