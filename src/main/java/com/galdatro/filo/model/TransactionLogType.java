/*
 * Maps a transaction log type id, numbered 1 to 8 by the constants here, to a fixed display label;
 * any other id yields an empty string.
 */
package com.galdatro.filo.model;

public class TransactionLogType {
    public static final int ROZANEH = 1;
    public static final int DARHAL_PARDAKHT = 2;
    public static final int PARDAKHT_SHODE = 3;
    public static final int ADAM_TAEED = 4;
    public static final int GIFT = 5;
    public static final int MAHANEH = 6;
    public static final int KAHESH_DARAMAD = 7;
    public static final int REPUBLISH = 8;

    /**
     * The Integer is unboxed and compared with == against each constant in turn. For example, 5
     * matches GIFT and returns its label, while 9 falls through to the empty default.
     */
    public static String getTransactionLogType(Integer transactionLogTypeId) {
        String transactionLogType = "";

        if (transactionLogTypeId == ROZANEH)
            transactionLogType = "درآمد روزانه";
        else if (transactionLogTypeId == DARHAL_PARDAKHT)
            transactionLogType = "در حال بررسی";
        else if (transactionLogTypeId == PARDAKHT_SHODE)
            transactionLogType = "پرداخت شده";
        else if (transactionLogTypeId == ADAM_TAEED)
            transactionLogType = "عدم تایید";
        else if (transactionLogTypeId == GIFT)
            transactionLogType = "هدیه";
        else if (transactionLogTypeId == MAHANEH)
            transactionLogType = "مجموع درآمد ماهانه";
        else if (transactionLogTypeId == KAHESH_DARAMAD)
            transactionLogType = "کاهش درآمد";
        else if (transactionLogTypeId == REPUBLISH)
            transactionLogType = "درآمد بازنشر";

        return transactionLogType;
    }
}
