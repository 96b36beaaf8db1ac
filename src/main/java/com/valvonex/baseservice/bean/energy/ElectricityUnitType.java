/*
 * Three plain int codes, 1 to 3, for week, month and year.
 */
package com.valvonex.baseservice.bean.energy;

public interface ElectricityUnitType {
    int WEEK = 1;
    int MONTH = 2;
    int YEAR = 3;
}
