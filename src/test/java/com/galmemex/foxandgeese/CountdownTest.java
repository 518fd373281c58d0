/*
 * Reads Countdown's private initTime by reflection to check how penalties and rewards move the
 * time limit. From 30, one penalty gives 18 and three give 10; one reward then gives 16 and three
 * give 30 again.
 */
package com.galmemex.foxandgeese;

import static org.junit.Assert.assertEquals;

import com.galmemex.foxandgeese.core.Countdown;

import org.junit.Test;

import java.lang.reflect.Field;

public class CountdownTest extends GameTest {

    /**
     * Reflection is needed because initTime is private, so this breaks if the field is renamed.
     */
    private float initTime(Countdown countdown) throws Exception {
        Field field = Countdown.class.getDeclaredField("initTime");
        field.setAccessible(true);
        return field.getFloat(countdown);
    }

    @Test
    public void aPenaltyShortensAndARewardLengthensTheTime() throws Exception {
        Countdown countdown = new Countdown();
        assertEquals(30, initTime(countdown), 0);
        countdown.penaltyTimer();
        assertEquals(18, initTime(countdown), 0);
        countdown.penaltyTimer();
        countdown.penaltyTimer();
        assertEquals(10, initTime(countdown), 0);
        countdown.rewardTimer();
        assertEquals(16, initTime(countdown), 0);
        countdown.rewardTimer();
        countdown.rewardTimer();
        assertEquals(30, initTime(countdown), 0);
    }
}
