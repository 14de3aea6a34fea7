package com.galvivan.runtime.module.model;

/**
 * Chart descriptor kept in the page hash under _JFREECHART.
 */
public class JFreeChartVO {
}
