/*
 * Shared 8-point DCT constants, where each Ck equals cos(kπ/16); implementing classes use them
 * unqualified.
 */
package framework.util;

public interface DCT {
    // 缩放因子常量
    final double C1 = 0.98078528;
    final double C2 = 0.923879532;
    final double C3 = 0.831469612;
    final double C4 = 0.707106781;
    final double C5 = 0.555570233;
    final double C6 = 0.382683432;
    final double C7 = 0.195090322;

}
