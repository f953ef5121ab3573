/*
 * Response bean that adds a single data payload to BaseRespBean. The nested class holds two double
 * income values and an int gate number, each with a plain getter and setter. Nothing here checks
 * or converts them, so unset fields read as 0.
 */
package com.valrera.android.xsbusi.module;

public class AnswerReward40Result extends BaseRespBean {

    private AnswerReward40Data data;

    public AnswerReward40Data getData() {
        return data;
    }

    public void setData(AnswerReward40Data data) {
        this.data = data;
    }

    /**
     * Each field keeps its default of 0 until its setter is called.
     */
    public static class AnswerReward40Data {
        private double dtIncome;
        private int gateNumber;
        private double rationIncome;

        public double getDtIncome() {
            return dtIncome;
        }

        public void setDtIncome(double dtIncome) {
            this.dtIncome = dtIncome;
        }

        public int getGateNumber() {
            return gateNumber;
        }

        public void setGateNumber(int gateNumber) {
            this.gateNumber = gateNumber;
        }

        public double getRationIncome() {
            return rationIncome;
        }

        public void setRationIncome(double rationIncome) {
            this.rationIncome = rationIncome;
        }
    }

}
