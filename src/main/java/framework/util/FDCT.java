/*
 * Computes the forward DCT of one 8x8 block as two passes of the same 8-point transform, first
 * across each row in place and then down each column of the row results. Each pass folds mirrored
 * pairs into sums and differences: even outputs use only sums, odd outputs only differences,
 * weighted by the constants inherited from DCT.
 */
package framework.util;

/**
 * 对于一个只记录亮度的黑白灰度图像，其像素值在0~255之间，根据JPEG的原理。我们需要把像素值减去128， 得到-128~127的图像。再对图像实行DCT变换，得到频率图像矩阵
 * 图像压缩的第一步就是将图像分成8*8的图像块，下面是进行DCT变换的代码：
 */

public class FDCT implements DCT {

	/**
	 * 前向DCT变换
	 * 
	 * @param input
	 *            图像的8x8数据块
	 * @return 经DCT变换的8x8的图像数据块
	 */
	public static double[][] fDctTransform(double[][] input) {
		double S07, S16, S25, S34, S0734, S1625; // 定义中间临时变量
		double D07, D16, D25, D34, D0734, D1625;

		// 进行8*8DCT
		double[][] blk = new double[8][8];
		// 复制blk数组
		for (int y = 0; y < 8; y++)
			for (int x = 0; x < 8; x++)
				blk[y][x] = input[y][x];
		// dct for row
		// 对矩阵的每一行进行DCT变换
		for (int row = 0; row <= 7; row++) {
			S07 = blk[row][0] + blk[row][7];
			S16 = blk[row][1] + blk[row][6];
			S25 = blk[row][2] + blk[row][5];
			S34 = blk[row][3] + blk[row][4];

			S0734 = S07 + S34;
			S1625 = S16 + S25;

			D07 = blk[row][0] - blk[row][7];
			D16 = blk[row][1] - blk[row][6];
			D25 = blk[row][2] - blk[row][5];
			D34 = blk[row][3] - blk[row][4];

			// Despite the D prefix, D0734 and D1625 are differences of sums and feed only the even
			// outputs 2 and 6.
			D0734 = S07 - S34;
			D1625 = S16 - S25;

			// Each output carries a factor 0.5; a constant row of value v gives 4*C4*v, about
			// 2.83v, and zero elsewhere because every difference is zero.
			blk[row][0] = C4 * ((S0734 + S1625) * 0.5);
			blk[row][1] = (C1 * D07 + C3 * D16 + C5 * D25 + C7 * D34) * 0.5;
			blk[row][2] = (C2 * D0734 + C6 * D1625) * 0.5;
			blk[row][3] = (C3 * D07 - C7 * D16 - C1 * D25 - C5 * D34) * 0.5;

			blk[row][4] = (C4 * (S0734 - S1625)) * 0.5;
			blk[row][5] = (C5 * D07 - C1 * D16 + C7 * D25 + C3 * D34) * 0.5;
			blk[row][6] = (C6 * D0734 - C2 * D1625) * 0.5;
			blk[row][7] = (C7 * D07 - C5 * D16 + C3 * D25 - C1 * D34) * 0.5;
		}

		// dct for column
		// 对矩阵的每一列进行DCT变换
		for (int col = 0; col <= 7; col++) {
			S07 = blk[0][col] + blk[7][col];
			S16 = blk[1][col] + blk[6][col];
			S25 = blk[2][col] + blk[5][col];
			S34 = blk[3][col] + blk[4][col];

			S0734 = S07 + S34;
			S1625 = S16 + S25;

			D07 = blk[0][col] - blk[7][col];
			D16 = blk[1][col] - blk[6][col];
			D25 = blk[2][col] - blk[5][col];
			D34 = blk[3][col] - blk[4][col];

			D0734 = S07 - S34;
			D1625 = S16 - S25;

			blk[0][col] = C4 * ((S0734 + S1625) * 0.5);
			blk[1][col] = (C1 * D07 + C3 * D16 + C5 * D25 + C7 * D34) * 0.5;
			blk[2][col] = (C2 * D0734 + C6 * D1625) * 0.5;
			blk[3][col] = (C3 * D07 - C7 * D16 - C1 * D25 - C5 * D34) * 0.5;

			blk[4][col] = (C4 * (S0734 - S1625)) * 0.5;
			blk[5][col] = (C5 * D07 - C1 * D16 + C7 * D25 + C3 * D34) * 0.5;
			blk[6][col] = (C6 * D0734 - C2 * D1625) * 0.5;
			blk[7][col] = (C7 * D07 - C5 * D16 + C3 * D25 - C1 * D34) * 0.5;
		}
		return blk;
	}
}
