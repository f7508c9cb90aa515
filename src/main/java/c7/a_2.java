/*
 * Publishes three shared instances as static fields a, b and c, taken from nested holder classes
 * while this class initializes. The static block first requires d_2.a to be non-null, then reads
 * a_3.a, b_2.a and c_2.a in that order and null-checks each before assigning it. Any failure is
 * rethrown through y6.c_2.c and aborts initialization of this class.
 */
package c7;

import java.util.Objects;

import p6.g_2;

import x6.i_2;
import x6.j_2;

public final class a_2 {
    public static final x6.a_2 a;
    public static final g_2 b;
    public static final x6.c_2 c;

    static {
        //线程调度对象获取
        try {
            Objects.requireNonNull(d_2.a, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw y6.c_2.c(e);
        }
        x6.a_2 firstScheduler;
        try {
            firstScheduler = a_3.a;
            Objects.requireNonNull(firstScheduler, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw y6.c_2.c(e);
        }
        a = firstScheduler;
        x6.b_2 secondScheduler;
        try {
            secondScheduler = b_2.a;
            Objects.requireNonNull(secondScheduler, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw y6.c_2.c(e);
        }
        // b is declared as g_2 while its holder exposes an x6.b_2, so users of this field see only
        // the g_2 type.
        b = secondScheduler;
        j_2 singleton = j_2.b;
        j_2 singletonAgain = j_2.b;
        x6.c_2 thirdScheduler;
        try {
            thirdScheduler = c_2.a;
            Objects.requireNonNull(thirdScheduler, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw y6.c_2.c(e);
        }
        c = thirdScheduler;
    }

    /**
     * Each holder builds its instance when the holder class is first initialized, which here is
     * the matching read in the static block above.
     */
    public static final class c_2 {
        public static final x6.c_2 a = new x6.c_2();
    }

    public static final class b_2 {
        public static final x6.b_2 a = new x6.b_2();
    }

    public static final class a_3 {
        public static final x6.a_2 a = new x6.a_2();
    }

    public static final class d_2 {
        public static final i_2 a = new i_2();
    }
}
