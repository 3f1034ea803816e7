package com.example.a.petbnb.utils.Stat;

/**
 * 统计控制器
 */

public class StatUtil {
}
