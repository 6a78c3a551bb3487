package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in server (stubs/server): distributor (primaryOrder) and customer (fenroBex)
 * orders, their invoices (distributorInvoice, customerInvoice) and delivery challans
 * (distributorDelivery, customerDelivery).
 * - Lines are priced per unit: SubTotal = Price x Quantity, VatTotal = Vat x Quantity,
 *   DiscountTotal = Discount x Quantity, TotalAmount = SubTotal + VatTotal - DiscountTotal; a
 *   document's TotalAmount is its lines' total less AdditionalDiscount percent, plus Adjustment.
 * - order add/edit/reOrder price the lines and store; preview answers the priced order only; list
 *   reads OrderType ALL as any type and adds the TotalAmount of every matching order;
 *   fenroBex/close/{id} marks the order complete.
 * - invoice add takes each line's price from its order (Order.Id), counts the quantity as invoiced
 *   on the order (complete once every line is invoiced) and starts as CREATED; invoice cancel
 *   (IsApproved false) sets CANCELED and gives the quantities back to the order; list reads
 *   InvoiceStatusFilter (NONE = any, CREATED_AND_PARTIALLY_DELIVERED = either).
 * - delivery advice proposes, for the invoices sent (InvoiceList ids), each product's invoiced
 *   quantity not yet delivered; add stores the challan IN_PROGRESS and counts its quantities as
 *   delivered on those invoices (PARTIALLY_DELIVERED, or COMPLETED once all is delivered); approve
 *   receives it (DELIVERED); cancel/{id} sets CANCELED and takes its quantities back; {id} answers
 *   {"XDeliveryChallan": challan}; list reads DeliveryStatus ALL as any status.
 */
final class SalesDocumentRoute {

    private static final JsonNodeFactory NODES = JsonNodeFactory.instance;

    private SalesDocumentRoute() {
    }

    static void install(StubServer server) {
        order(server, "primaryOrder", "PrimaryOrder", "PrimaryOrderDetailList");
        order(server, "fenroBex", "FenroBex", "FenroBexDetailList");
        server.route("fenroBex/close", (path, body, user) -> {
            long id = Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
            ObjectNode order = find(server, "fenroBex", id);
            order.put("IsComplete", true);
            return NODES.objectNode().put("Id", id);
        });
        invoice(server, "distributorInvoice", "InvoiceDetailList", "primaryOrder", "PrimaryOrderDetailList");
        invoice(server, "customerInvoice", "CustomerInvoiceDetailList", "fenroBex", "FenroBexDetailList");
        delivery(server, "distributorDelivery", "DistributorDeliveryChallan", "distributorInvoice", "InvoiceDetailList");
        delivery(server, "customerDelivery", "CustomerDeliveryChallan", "customerInvoice", "CustomerInvoiceDetailList");
    }

    private static void order(StubServer server, String resource, String name, String lines) {
        for (String action : new String[] {"add", "edit", "reOrder"}) {
            server.route(resource + "/" + action, (path, body, user) -> {
                price((ObjectNode) body, lines);
                return server.generic(resource + ("edit".equals(action) ? "/edit" : "/add"), body, user);
            });
        }
        server.route(resource + "/preview", (path, body, user) ->
                NODES.objectNode().set(name, price((ObjectNode) body, lines)));
        server.route(resource + "/list", (path, body, user) -> {
            ObjectNode criteria = ((ObjectNode) body).deepCopy();
            if ("ALL".equals(criteria.path("OrderType").asText())) {
                criteria.remove("OrderType");
            }
            ObjectNode page = (ObjectNode) server.generic(resource + "/list", criteria, user);
            criteria.put("PageNumber", 0).put("RecordsPerPage", 0);
            double total = 0;
            for (JsonNode order : server.generic(resource + "/list", criteria, user).path("Content")) {
                total += order.path("TotalAmount").asDouble();
            }
            page.put("TotalAmount", total);
            return page;
        });
    }

    private static void invoice(StubServer server, String resource, String lines, String orderResource, String orderLines) {
        server.route(resource + "/add", (path, body, user) -> {
            ObjectNode invoice = (ObjectNode) body;
            ObjectNode order = find(server, orderResource, invoice.path("Order").path("Id").asLong());
            for (JsonNode line : invoice.path(lines)) {
                ObjectNode orderLine = lineOf(order.path(orderLines), line.path("Product").path("Id").asLong());
                if (orderLine == null) {
                    throw new StubServer.Failure(400, "Product not in the order");
                }
                for (String field : new String[] {"Price", "Vat", "Discount"}) {
                    ((ObjectNode) line).set(field, orderLine.get(field));
                }
                orderLine.put("InvoicedQuantity", orderLine.path("InvoicedQuantity").asDouble() + line.path("Quantity").asDouble());
                ((ObjectNode) line).put("DeliveredQuantity", 0.0);
            }
            invoice.put("AdditionalDiscount", order.path("AdditionalDiscount").asDouble());
            price(invoice, lines);
            invoice.put("Status", "CREATED");
            order.put("InvoiceCount", order.path("InvoiceCount").asInt() + 1);
            order.put("IsComplete", leftOver(order.path(orderLines), "InvoicedQuantity") == 0);
            return server.generic(resource + "/add", invoice, user);
        });
        server.route(resource + "/cancel", (path, body, user) -> {
            ObjectNode invoice = find(server, resource, body.path("Id").asLong());
            if (!body.path("IsApproved").asBoolean(true) && "CREATED".equals(invoice.path("Status").asText())) {
                invoice.put("Status", "CANCELED");
                ObjectNode order = find(server, orderResource, invoice.path("Order").path("Id").asLong());
                for (JsonNode line : invoice.path(lines)) {
                    ObjectNode orderLine = lineOf(order.path(orderLines), line.path("Product").path("Id").asLong());
                    orderLine.put("InvoicedQuantity", orderLine.path("InvoicedQuantity").asDouble() - line.path("Quantity").asDouble());
                }
                order.put("IsComplete", false);
            }
            return NODES.objectNode().put("Success", "CANCELED".equals(invoice.path("Status").asText()));
        });
        server.route(resource + "/list", (path, body, user) -> {
            ObjectNode criteria = ((ObjectNode) body).deepCopy();
            String status = criteria.path("InvoiceStatusFilter").asText("NONE");
            criteria.remove("InvoiceStatusFilter");
            if ("NONE".equals(status) || "null".equals(status)) {
                return server.generic(resource + "/list", criteria, user);
            }
            criteria.put("PageNumber", 0).put("RecordsPerPage", 0);
            ObjectNode page = (ObjectNode) server.generic(resource + "/list", criteria, user);
            ArrayNode content = NODES.arrayNode();
            for (JsonNode invoice : page.path("Content")) {
                String own = invoice.path("Status").asText();
                if (own.equals(status) || "CREATED_AND_PARTIALLY_DELIVERED".equals(status)
                        && (own.equals("CREATED") || own.equals("PARTIALLY_DELIVERED"))) {
                    content.add(invoice);
                }
            }
            page.set("Content", content);
            page.put("TotalElements", content.size()).put("NumberOfElements", content.size());
            return page;
        });
    }

    private static void delivery(StubServer server, String resource, String name, String invoiceResource, String invoiceLines) {
        server.route(resource + "/advice", (path, body, user) -> {
            Map<Long, ObjectNode> proposed = new LinkedHashMap<>();
            for (JsonNode ref : body.path("InvoiceList")) {
                ObjectNode invoice = find(server, invoiceResource, ref.path("Id").asLong());
                for (JsonNode line : invoice.path(invoiceLines)) {
                    double left = line.path("Quantity").asDouble() - line.path("DeliveredQuantity").asDouble();
                    if (left > 0) {
                        ObjectNode row = proposed.computeIfAbsent(line.path("Product").path("Id").asLong(),
                                id -> NODES.objectNode().put("Quantity", 0.0).set("Product", line.get("Product")));
                        row.put("Quantity", row.path("Quantity").asDouble() + left);
                    }
                }
            }
            ObjectNode challan = ((ObjectNode) body).deepCopy();
            challan.set("DetailList", NODES.arrayNode().addAll(proposed.values()));
            return NODES.objectNode().set(name, challan);
        });
        server.route(resource + "/add", (path, body, user) -> {
            ObjectNode challan = (ObjectNode) body;
            if (challan.path("DetailList").size() == 0) {
                throw new StubServer.Failure(400, "No product to deliver");
            }
            deliver(server, challan, invoiceResource, invoiceLines, 1);
            challan.put("DeliveryStatus", "IN_PROGRESS");
            return server.generic(resource + "/add", challan, user);
        });
        server.route(resource + "/approve", (path, body, user) -> {
            server.generic(resource + "/approve", body, user);
            find(server, resource, body.path("Id").asLong()).put("DeliveryStatus", "DELIVERED");
            return NODES.objectNode().put("Success", true);
        });
        server.route(resource + "/cancel", (path, body, user) -> {
            ObjectNode challan = find(server, resource, Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
            if (!"CANCELED".equals(challan.path("DeliveryStatus").asText())) {
                deliver(server, challan, invoiceResource, invoiceLines, -1);
                challan.put("DeliveryStatus", "CANCELED");
            }
            return NODES.objectNode().put("Success", true);
        });
        server.route(resource + "/list", (path, body, user) -> {
            ObjectNode criteria = ((ObjectNode) body).deepCopy();
            if ("ALL".equals(criteria.path("DeliveryStatus").asText())) {
                criteria.remove("DeliveryStatus");
            }
            return server.generic(resource + "/list", criteria, user);
        });
        server.route(resource, (path, body, user) -> {
            String id = path.substring(path.lastIndexOf('/') + 1);
            if (!id.matches("\\d+")) {
                return server.generic(path, body, user);
            }
            return NODES.objectNode().set(name, find(server, resource, Long.parseLong(id)));
        });
    }

    /** Counts the challan's quantities as delivered (sign 1) or takes them back (-1) on its invoices. */
    private static void deliver(StubServer server, ObjectNode challan, String invoiceResource, String invoiceLines, int sign) {
        for (JsonNode detail : challan.path("DetailList")) {
            double quantity = detail.path("Quantity").asDouble();
            for (JsonNode ref : challan.path("InvoiceList")) {
                ObjectNode line = lineOf(find(server, invoiceResource, ref.path("Id").asLong()).path(invoiceLines),
                        detail.path("Product").path("Id").asLong());
                if (line == null || quantity <= 0) {
                    continue;
                }
                double delivered = line.path("DeliveredQuantity").asDouble();
                double taken = sign > 0 ? Math.min(quantity, line.path("Quantity").asDouble() - delivered) : Math.min(quantity, delivered);
                line.put("DeliveredQuantity", delivered + sign * taken);
                quantity -= taken;
            }
        }
        for (JsonNode ref : challan.path("InvoiceList")) {
            ObjectNode invoice = find(server, invoiceResource, ref.path("Id").asLong());
            double delivered = 0;
            for (JsonNode line : invoice.path(invoiceLines)) {
                delivered += line.path("DeliveredQuantity").asDouble();
            }
            invoice.put("Status", leftOver(invoice.path(invoiceLines), "DeliveredQuantity") == 0 ? "COMPLETED"
                    : delivered > 0 ? "PARTIALLY_DELIVERED" : "CREATED");
        }
    }

    /** Prices the document's lines and the document (see the class comment). */
    private static ObjectNode price(ObjectNode document, String lines) {
        double total = 0;
        for (JsonNode node : document.path(lines)) {
            ObjectNode line = (ObjectNode) node;
            double quantity = line.path("Quantity").asDouble();
            line.put("SubTotal", line.path("Price").asDouble() * quantity);
            line.put("VatTotal", line.path("Vat").asDouble() * quantity);
            line.put("DiscountTotal", line.path("Discount").asDouble() * quantity);
            line.put("TotalAmount", line.path("SubTotal").asDouble() + line.path("VatTotal").asDouble() - line.path("DiscountTotal").asDouble());
            total += line.path("TotalAmount").asDouble();
        }
        document.put("TotalAmount", total - total * document.path("AdditionalDiscount").asDouble() / 100
                + document.path("Adjustment").asDouble());
        return document;
    }

    /** Quantity ordered (or invoiced) less the field's quantity, over every line. */
    private static double leftOver(JsonNode lines, String field) {
        double left = 0;
        for (JsonNode line : lines) {
            left += line.path("Quantity").asDouble() - line.path(field).asDouble();
        }
        return left;
    }

    private static ObjectNode lineOf(JsonNode lines, long productId) {
        for (JsonNode line : lines) {
            if (line.path("Product").path("Id").asLong() == productId) {
                return (ObjectNode) line;
            }
        }
        return null;
    }

    private static ObjectNode find(StubServer server, String resource, long id) {
        ObjectNode record = server.records(resource).get(id);
        if (record == null) {
            throw new StubServer.Failure(404, resource + " " + id + " not found");
        }
        return record;
    }
}
