package com.sylatia.redplaid.greendao;

import java.util.Comparator;

public class UnitType$NameComparator implements Comparator {
    @Override
    public int compare(Object arg0, Object arg1) {
        UnitType ut0 = (UnitType) arg0;
        UnitType ut1 = (UnitType) arg1;
        return compareNames(ut0, ut1);
    }
    public int compareNames(UnitType ut0, UnitType ut1) {
        // A null name on either side throws NullPointerException. The order is case-sensitive.
        return ut0.getName().compareTo(ut1.getName());
    }
}
