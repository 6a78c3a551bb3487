package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in server (stubs/server): the claim paths the generic store can't answer alone.
 * lanteRix/list answers the generic store's page with the list's totals (Stat: TotalExpense of
 * every matching expense claim), which the app requires; the expense, mileage and TA/DA claims
 * carry the caller's rights ({@link StubServer#rights}); lanteRix/getMonthlyTaDaAndMileageOfUser
 * sums the user's (UserId) TA/DA and mileage claims of a month (Month, Year; ApproveFilter and
 * MarketIdList as in the lists) per day, with the month's expense claims per expense type as its
 * allowances and the totals; pelreRa/claimByZaltaRo
 * stores the caller's TA/DA claim for the day of the tour plan ZaltaRoId names (its date, market
 * and tour type, with the tour type's TA and DA and the note).
 * summary/visitPrescriptionAndOrderCountOfUser (shown with a TA/DA claim) counts the user's
 * (UserId) doctor visits, prescriptions and orders between FromDate and ToDate.
 */
final class ClaimRoute {

    private ClaimRoute() {
    }

    static void install(StubServer server) {
        server.route("lanteRix", (path, body, user) -> {
            if (path.equals("lanteRix/getMonthlyTaDaAndMileageOfUser")) {
                return monthlySummary(server, body, user);
            }
            JsonNode answer = server.generic(path, body, user);
            if (path.equals("lanteRix/list")) {
                ObjectNode all = ((ObjectNode) body.deepCopy()).put("PageNumber", 0).put("RecordsPerPage", 0);
                double total = 0;
                for (JsonNode claim : server.generic(path, all, user).path("Content")) {
                    total += claim.path("Expense").asDouble();
                }
                ((ObjectNode) answer).putObject("Stat").put("TotalExpense", total);
            }
            return answer;
        });
        server.route("pelreRa/claimByZaltaRo", (path, body, user) -> {
            ObjectNode plan = server.records("zaltaRo").get(body.path("ZaltaRoId").asLong());
            if (plan == null || plan.path("User").path("Id").asLong() != user.path("Id").asLong()) {
                throw new StubServer.Failure(404, "tour plan " + body.path("ZaltaRoId").asText() + " not found");
            }
            ObjectNode claim = ((ObjectNode) body).objectNode();
            claim.put("ClaimDate", plan.path("TourDate").asText());
            claim.set("Market", plan.get("Market"));
            claim.set("TourType", plan.get("TourType"));
            ObjectNode tourType = server.records("tourType").get(plan.path("TourType").path("Id").asLong());
            if (tourType != null) {
                claim.set("Ta", tourType.get("Ta"));
                claim.set("Da", tourType.get("Da"));
            }
            claim.set("Note", body.get("Note"));
            claim.putObject("ZaltaRo").put("Id", plan.path("Id").asLong());
            return server.generic("pelreRa/add", claim, user);
        });
        server.route("summary/visitPrescriptionAndOrderCountOfUser", (path, body, user) -> {
            ObjectNode criteria = ((ObjectNode) body).objectNode();
            criteria.set("UserId", body.get("UserId"));
            criteria.set("FromDate", body.get("FromDate"));
            criteria.set("ToDate", body.get("ToDate"));
            ObjectNode data = criteria.objectNode();
            ObjectNode summary = data.putObject("Summary");
            summary.put("DoctorVisitCount", server.generic("doctorVisit/list", criteria, user).path("TotalElements").asInt());
            summary.put("PrescriptionCount", server.generic("prescription/list", criteria, user).path("TotalElements").asInt());
            summary.put("OrderCount", server.generic("order/list", criteria, user).path("TotalElements").asInt());
            return data;
        });
        server.rights("lanteRix", false);
        server.rights("pelreRa", false);
        server.rights("syveZa", false);
    }

    /** A user's TA/DA, mileage and expense claims of one month, summed per day and per type. */
    private static JsonNode monthlySummary(StubServer server, JsonNode body, ObjectNode user) throws java.io.IOException {
        ObjectNode criteria = ((ObjectNode) body).objectNode();
        criteria.put("UserId", body.path("UserId").asLong(user.path("Id").asLong()));
        String month = String.format("%04d-%02d", body.path("Year").asInt(), body.path("Month").asInt());
        criteria.put("FromDate", month + "-01");
        criteria.put("ToDate", month + "-31");
        criteria.set("ApproveFilter", body.get("ApproveFilter"));
        criteria.set("MarketIdList", body.get("MarketIdList"));
        java.util.TreeMap<String, double[]> days = new java.util.TreeMap<>();
        for (JsonNode claim : server.generic("pelreRa/list", criteria, user).path("Content")) {
            double[] day = days.computeIfAbsent(claim.path("ClaimDate").asText().substring(0, 10), d -> new double[3]);
            day[0] += claim.path("Ta").asDouble();
            day[1] += claim.path("Da").asDouble();
        }
        for (JsonNode claim : server.generic("syveZa/list", criteria, user).path("Content")) {
            days.computeIfAbsent(claim.path("ClaimDate").asText().substring(0, 10), d -> new double[3])[2]
                    += claim.path("Expense").asDouble();
        }
        java.util.TreeMap<String, Double> allowances = new java.util.TreeMap<>();
        for (JsonNode claim : server.generic("lanteRix/list", criteria, user).path("Content")) {
            allowances.merge(claim.path("ExpenseType").path("Name").asText(), claim.path("Expense").asDouble(), Double::sum);
        }
        ObjectNode summary = criteria.objectNode();
        ArrayNode daily = summary.putArray("DailyList");
        double[] totals = new double[3];
        for (java.util.Map.Entry<String, double[]> day : days.entrySet()) {
            daily.addObject().put("Date", day.getKey()).put("Ta", day.getValue()[0])
                    .put("Da", day.getValue()[1]).put("MileageExpense", day.getValue()[2]);
            for (int i = 0; i < 3; i++) {
                totals[i] += day.getValue()[i];
            }
        }
        ArrayNode monthly = summary.putArray("MonthlyAllowanceList");
        double allowanceTotal = 0;
        for (java.util.Map.Entry<String, Double> allowance : allowances.entrySet()) {
            monthly.addObject().put("Name", allowance.getKey()).put("Allowance", allowance.getValue());
            allowanceTotal += allowance.getValue();
        }
        summary.put("TotalTa", totals[0]).put("TotalDa", totals[1]).put("TotalMileageExpense", totals[2])
                .put("TotalAmount", totals[0] + totals[1] + totals[2] + allowanceTotal);
        ObjectNode data = criteria.objectNode();
        data.set("MonthlyTaDaAndMileageOfUser", summary);
        return data;
    }
}
