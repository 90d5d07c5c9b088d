/*
 * Represents one service of a device and calls its actions over SOAP. invoke finds the action,
 * gets its arguments through arguments, which links each one to a stateVariables entry, and writes
 * the enabled ones into an envelope. It then posts that envelope to controlUrl, resolved by the
 * device, through HttpRequest. The answer is parsed with XmlUtils and is either thrown as
 * ActionException on a Fault or returned as out-values keyed by element name.
 */
package upnp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A service of a device: its description, actions (ServiceRecord) and state variables by name.
 */
public final class Service {
    public Device device;
    public String type;
    public String id;
    public String scpdUrl;
    public String controlUrl;
    public String eventSubUrl;
    public String scpd;
    public final ArrayList<ServiceRecord> actions = new ArrayList<>();
    public final LinkedHashMap<String, StateVariable> stateVariables = new LinkedHashMap<>();

    /**
     * Linear, case-sensitive scan in which the first action with the name wins; null means there
     * is none.
     */
    public ServiceRecord findAction(String name) {
        for (ServiceRecord action : actions) {
            if (name.equals(action.name)) {
                return action;
            }
        }
        return null;
    }

    /**
     * The arguments of an action as built: each names its related state variable.
     */
    public ArrayList<StateVariableRef> arguments(ServiceRecord action) {
        // Writes each looked-up variable into its StateEntry, so the entries keep the last link
        // made. A name missing from stateVariables throws IllegalStateException before anything is
        // sent.
        ArrayList<StateVariableRef> arguments = new ArrayList<>();
        for (Object item : action.entries) {
            StateEntry entry = (StateEntry) item;
            entry.variable = stateVariables.get(entry.value);
            if (entry.variable == null) {
                throw new IllegalStateException("no state variable " + entry.value);
            }
            arguments.add(new StateVariableRef(entry.name, entry.enabled, entry.variable));
        }
        return arguments;
    }

    /**
     * Calls an action by SOAP with its in-arguments, in the order that the description gives.
     * Answers the out-arguments by name; a UPnP error throws ActionException with its code.
     */
    public Map<String, String> invoke(String actionName, Map<String, String> in) throws IOException {
        ServiceRecord action = findAction(actionName);
        if (action == null) {
            // An unknown action fails here with code 401, before any network call.
            throw new ActionException(401, "Invalid Action " + actionName);
        }
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>");
        body.append("<u:").append(actionName).append(" xmlns:u=\"").append(type).append("\">");
        for (StateVariableRef argument : arguments(action)) {
            // Only enabled arguments are written, in description order, and one missing from in is
            // sent as an empty element.
            if (argument.enabled) {
                String value = in.get(argument.name);
                body.append('<').append(argument.name).append('>')
                        .append(HttpRequest.escape(value != null ? value : ""))
                        .append("</").append(argument.name).append('>');
            }
        }
        body.append("</u:").append(actionName).append("></s:Body></s:Envelope>");
        HttpRequest request = new HttpRequest("POST", device.resolve(controlUrl));
        request.headers.put("CONTENT-TYPE", "text/xml; charset=\"utf-8\"");
        // The value is the service type, '#' and the action name, all inside double quotes.
        request.headers.put("SOAPACTION", "\"" + type + "#" + actionName + "\"");
        HttpRequest.Response response = request.send(body.toString());
        Element envelope;
        try {
            // Namespace-aware parsing lets Body and Fault match by local name whatever prefix the
            // server uses. The HTTP status is not checked, so a Fault is read even from an error
            // status.
            envelope = XmlUtils.parseDocument(response.body, true).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("bad SOAP answer: " + response.status, e);
        }
        Element soapBody = XmlUtils.findChildByLocalName(envelope, "Body");
        ElementIterator results = new ElementIterator();
        results.nextNode = soapBody != null ? soapBody.getFirstChild() : null;
        Element result = results.hasNext() ? (Element) results.next() : null;
        if (result == null) {
            throw new IOException("empty SOAP answer: " + response.status);
        }
        // errorCode and errorDescription are searched at any depth under Fault and in any
        // namespace; a missing code becomes 0.
        if ("Fault".equals(result.getLocalName())) {
            Node code = result.getElementsByTagNameNS("*", "errorCode").item(0);
            Node description = result.getElementsByTagNameNS("*", "errorDescription").item(0);
            throw new ActionException(code != null ? Integer.parseInt(code.getTextContent().trim()) : 0,
                    description != null ? description.getTextContent() : "");
        }
        Map<String, String> out = new LinkedHashMap<>();
        // Each out-value is keyed by its element's local name, and a repeated name keeps the last
        // value.
        for (Node child : new ChildNodeSequence(2, result.getFirstChild())) {
            out.put(child.getLocalName(), child.getTextContent());
        }
        return out;
    }
}
