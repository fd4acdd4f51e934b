/*
 * Jackson models for the application list response. Each ApplicationItem carries an id, status,
 * issue date and an AgentDto with name and address. Unknown fields are ignored and nulls are
 * omitted on write.
 */
package ru.mw.identification.idrequest.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ApplicationDtos {
    /**
     * Agent data nested under the "agent" key of an application item.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class AgentDto {
        @JsonProperty("name")
        String name;
        @JsonProperty("address")
        String address;

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class ApplicationItem {
        @JsonProperty("id")
        String id;
        @JsonProperty("agent")
        AgentDto agent;
        /**
         * Decoded by name into a RequestStatus constant.
         */
        @JsonProperty("status")
        RequestStatus status;
        /**
         * Kept as the raw string, with no date parsing.
         */
        @JsonProperty("issueDate")
        String issueDate;

        public AgentDto getAgent() {
            return agent;
        }

        public String getId() {
            return id;
        }

        public String getIssueDate() {
            return issueDate;
        }

        public RequestStatus getStatus() {
            return status;
        }

        public void setAgent(AgentDto agent) {
            this.agent = agent;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIssueDate(String issueDate) {
            this.issueDate = issueDate;
        }

        public void setStatus(RequestStatus status) {
            this.status = status;
        }
    }
}
