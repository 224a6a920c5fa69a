/*
 * Holds a reply listing service outlets near a point: a success flag, an error code and the outlet
 * entries, each with a name, address, phone, hours, position and distance. Neither class has
 * setters or constructors with arguments, so the fields only get values by means outside these
 * classes, such as reflection.
 */
package com.jalritix.bean;

import java.util.List;

/**
 * The service outlets near a point, nearest first; agentError is 1 when none was found.
 */
public class WebServiceBean {
    private boolean success;
    private int agentError;
    /**
     * Stays null when never filled, so code looping over it needs a null check first.
     */
    private List<AgentMapMsgEntity> agentMapMsg;

    public boolean isSuccess() {
        return success;
    }

    public int getAgentError() {
        return agentError;
    }

    public List<AgentMapMsgEntity> getAgentMapMsg() {
        return agentMapMsg;
    }

    public static class AgentMapMsgEntity {
        private String agentName;
        private String address;
        private String linkPhone;
        private String runTime;
        /** Longitude. */
        private double agentX;
        /** Latitude. */
        private double agentY;
        /** In metres from the query point. */
        private double distance;

        public String getAgentName() {
            return agentName;
        }

        public String getAddress() {
            return address;
        }

        public String getLinkPhone() {
            return linkPhone;
        }

        public String getRunTime() {
            return runTime;
        }

        public double getAgentX() {
            return agentX;
        }

        public double getAgentY() {
            return agentY;
        }

        public double getDistance() {
            return distance;
        }
    }
}
