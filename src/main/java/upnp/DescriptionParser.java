/*
 * Turns a device's downloaded XML into objects. fetchDeviceDescription downloads the description,
 * and parseDeviceElement fills the device, its icons, services and embedded devices from the
 * device element. fetchServiceDescriptions then downloads each service's SCPD, recursing into
 * embedded devices, and adds the actions and state variables. Child elements are walked by
 * wrapping a first child in ChildNodeSequence and copying it into a list with toSequenceHolder.
 * Problems are thrown, never logged: IOException for downloads and missing structure, and
 * IllegalStateException for required fields, so ControlPoint.onMessage drops the whole device on
 * any of them.
 */
package upnp;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads a device description and its service descriptions (SCPD) into Device, Service,
 * ServiceRecord, StateEntry and StateVariable.
 */
public final class DescriptionParser {
    /**
     * Parses before fetching services, because the SCPD URLs and the URLBase come from the parsed
     * description.
     */
    public static void fetchDeviceDescription(
            Downloader downloader, Device device)
            throws IOException, ParserConfigurationException, SAXException {
        // location is combined with the locator's URL by createUrl to form the description URL.
        String location = device.location;
        URL descriptionUrl =
                UrlUtils.createUrl(
                        device.locator.getUrl(), location);
        // The download call's exceptions propagate to the caller unchanged.
        String downloadedXml = downloader.download(descriptionUrl);
        // An empty download counts as a failure, so a device is never parsed from nothing.
        if (downloadedXml.length() == 0) {
            throw new IOException("download error: " + descriptionUrl);
        }
        // Stored before parsing, because embedded devices copy this same text from their parent.
        device.xml = downloadedXml;
        Element documentElement =
                XmlUtils.parseDocument(downloadedXml, true).getDocumentElement();
        Intrinsics.checkNotNullExpressionValue(documentElement, "doc.documentElement");
        // Only a direct child of the root named device is used. When there is none, a bare
        // IOException is thrown.
        Element deviceElement =
                XmlUtils.findChildByLocalName(documentElement, "device");

        if (deviceElement == null) {
            throw new IOException();
        }
        parseDeviceElement(device, deviceElement);
        // Runs only after parseDeviceElement has filled device.services, embedded devices
        // included.
        fetchServiceDescriptions(downloader, device);
    }

    public static void fetchServiceDescriptions(
            Downloader downloader, Device device)
            throws IOException, ParserConfigurationException, SAXException {
        // Goes through this device's services in description order. Embedded devices are handled
        // after the loop.
        for (Service service : device.services) {
            Intrinsics.checkNotNullParameter(service, "builder");
            String scpdUrl = service.scpdUrl;
            // A service without SCPDURL fails the whole device, unlike a failed download for an
            // ignored type.
            if (scpdUrl == null) {
                throw new IOException("scpdUrl is null");
            }
            // URLBase, when present, is the base for the SCPDURL. Without it, the device's
            // location serves as the base, together with the locator's URL.
            String deviceBaseUrl = device.urlBase;
            if (deviceBaseUrl == null) {
                deviceBaseUrl = device.location;
            }
            URL scpdUrlObject =
                    UrlUtils.resolveUrl(
                            device.locator.getUrl(), deviceBaseUrl, scpdUrl);
            String scpdDoc;
            // For device types outside IgnoredTypes, an IOException here fails the whole device.
            try {
                scpdDoc = downloader.download(scpdUrlObject);
            } catch (IOException e) {
                String deviceType = device.deviceType;
                // Download failures are tolerated only for the listed device types.
                if (!IgnoredTypes.types.contains(deviceType)) {
                    throw e;
                }
                // The empty text then takes the same path as an empty download below.
                scpdDoc = "";
            }
            // An empty SCPD leaves the service with no actions or state variables, but the service
            // stays in the device.
            if (scpdDoc.length() == 0) {
                continue;
            }
            // Stored before parsing, so the text is kept even if parsing below throws.
            service.scpd = scpdDoc;
            Document scpdDom = XmlUtils.parseDocument(scpdDoc, true);

            // getElementsByTagName searches the whole document and matches the tag as written, so
            // every action element at any depth counts.
            NodeList actionNodeList = scpdDom.getElementsByTagName("action");
            Intrinsics.checkNotNullExpressionValue(
                    actionNodeList, "doc.getElementsByTagName(\"action\")");
            NodeListIterator actionNodes =
                    new NodeListIterator(3, actionNodeList);

            while (actionNodes.hasNext()) {
                // Each action starts empty. A missing name element leaves action.name unset.
                Node actionNode = (Element) actionNodes.next();
                ServiceRecord action = new ServiceRecord();
                Node firstChild = actionNode.getFirstChild();

                if (firstChild != null) {
                    // The sibling chain from the first child is collected into a list before the
                    // switch walks it.
                    Iterator it =
                            ((Iterable) CollectionUtilsKt.toSequenceHolder(
                                            new ChildNodeSequence(2, firstChild)).items)
                                    .iterator();

                    while (it.hasNext()) {
                        Node next = (Element) it.next();
                        String localName = next.getLocalName();
                        // Children without a local name are skipped at this level; DOM returns
                        // none for nodes made by a parser that is not namespace aware.
                        if (localName == null) {
                            continue;
                        }
                        // The hash only narrows the case, and the equals call decides. A different
                        // tag with a colliding hash therefore does nothing.
                        switch (localName.hashCode()) {
                            case 3373707:
                                if (localName.equals("name")) {
                                    String textContent = next.getTextContent();
                                    Intrinsics.checkNotNullExpressionValue(
                                            textContent, "it.textContent");
                                    // A later name element overwrites an earlier one.
                                    action.name = textContent;
                                }
                                break;

                            case 552328443:
                                if (localName.equals("argumentList")) {
                                    // Each argument element under argumentList becomes one
                                    // StateEntry. Other elements in the list are ignored.
                                    Node firstArgument = next.getFirstChild();
                                    if (firstArgument != null) {
                                        Iterator arguments =
                                                ((Iterable) CollectionUtilsKt.toSequenceHolder(
                                                                new ChildNodeSequence(
                                                                        2, firstArgument)).items)
                                                        .iterator();
                                        while (arguments.hasNext()) {
                                            Node argumentNode = (Element) arguments.next();
                                            if (Intrinsics.areEqual(
                                                    argumentNode.getLocalName(), "argument")) {
                                                // Entries are added in document order, so they
                                                // follow the argument order in the SCPD.
                                                StateEntry argument = new StateEntry();
                                                Node firstArgumentChild = argumentNode.getFirstChild();
                                                if (firstArgumentChild != null) {

                                                    Iterator argumentChildren =
                                                            ((Iterable) CollectionUtilsKt
                                                                            .toSequenceHolder(
                                                                                    new ChildNodeSequence(
                                                                                            2,
                                                                                            firstArgumentChild))
                                                                            .items)
                                                                    .iterator();

                                                    while (argumentChildren.hasNext()) {
                                                        Node argumentChild = (Element) argumentChildren.next();
                                                        String argumentTag =
                                                                argumentChild.getLocalName();
                                                        String textContent =
                                                                argumentChild.getTextContent();
                                                        // At this level a child without a local name makes
                                                        // checkNotNullExpressionValue throw, unlike the
                                                        // action level, where such children are skipped.
                                                        Intrinsics.checkNotNullExpressionValue(
                                                                argumentTag, "it.localName");
                                                        Intrinsics.checkNotNullExpressionValue(
                                                                textContent, "it.textContent");
                                                        // Unknown tags inside an argument fall to default
                                                        // and are ignored.
                                                        switch (argumentTag.hashCode()) {
                                                            case 3373707:
                                                                if (argumentTag.equals("name")) {
                                                                    argument.name = textContent;
                                                                }
                                                                break;

                                                            case -962590849:
                                                                if (argumentTag.equals(
                                                                        "direction")) {
                                                                    // enabled is true only for direction 'in', in any
                                                                    // letter case. 'out' and every other value give
                                                                    // false.
                                                                    argument.enabled =
                                                                            "in".equalsIgnoreCase(
                                                                                    textContent);
                                                                }
                                                                break;

                                                            case -775500862:
                                                                if (argumentTag.equals(
                                                                        "relatedStateVariable")) {
                                                                    // value holds the name of the related state
                                                                    // variable, which matches a key of stateVariables
                                                                    // once the loop below fills it.
                                                                    argument.value = textContent;
                                                                }
                                                                break;

                                                            default:
                                                                break;
                                                        }
                                                    }
                                                }
                                                // An argument is added even with no children, as an
                                                // empty StateEntry.
                                                action.entries.add(argument);
                                            }
                                        }
                                    }
                                }
                                break;

                            default:
                                break;
                        }
                    }
                }
                // Every action element adds a record, even an empty one.
                service.actions.add(action);
            }

            // State variables are likewise collected from any depth of the document.
            NodeList stateVariableNodeList = scpdDom.getElementsByTagName("stateVariable");
            Intrinsics.checkNotNullExpressionValue(
                    stateVariableNodeList, "doc.getElementsByTagName(\"stateVariable\")");

            NodeListIterator stateVariableNodes =
                    new NodeListIterator(3, stateVariableNodeList);

            while (stateVariableNodes.hasNext()) {
                Element svElement = (Element) stateVariableNodes.next();
                // Collects this variable's allowedValue texts.
                ArrayList list = new ArrayList();

                String attribute = svElement.getAttribute("sendEvents");
                Intrinsics.checkNotNullExpressionValue(
                        attribute, "element.getAttribute(\"sendEvents\")");
                // sendEvents defaults to true. Only an explicit 'no', in any letter case, turns it
                // off; a missing attribute reads as the empty string, which is not 'no'.
                boolean sendEvents = !attribute.equalsIgnoreCase("no");
                String svMulticast = svElement.getAttribute("multicast");
                Intrinsics.checkNotNullExpressionValue(
                        svMulticast, "element.getAttribute(\"multicast\")");
                svMulticast.equalsIgnoreCase("yes");

                // Name, data type and default start out null for each variable and are read from
                // its children.
                Node firstChild = svElement.getFirstChild();
                String svName = null;
                String svDataType = null;
                String svDefault = null;

                if (firstChild != null) {
                    Iterator iterator =
                            ((Iterable) CollectionUtilsKt.toSequenceHolder(
                                            new ChildNodeSequence(2, firstChild)).items)
                                    .iterator();
                    while (iterator.hasNext()) {
                        // As at the action level, children without a local name are skipped.
                        Node child = (Element) iterator.next();
                        String tagName = child.getLocalName();
                        if (tagName == null) {
                            continue;
                        }

                        // A switch on a String compares with equals, and each case continues with
                        // the next child.
                        switch (tagName) {
                            case "allowedValueRange": {
                                Node firstRangeChild = child.getFirstChild();
                                if (firstRangeChild != null) {
                                    Iterator rangeChildren =
                                            ((Iterable) CollectionUtilsKt.toSequenceHolder(
                                                            new ChildNodeSequence(2, firstRangeChild))
                                                    .items)
                                                    .iterator();

                                    while (rangeChildren.hasNext()) {
                                        Node rangeChild = (Element) rangeChildren.next();
                                        String rangeTag = rangeChild.getLocalName();
                                        Intrinsics.checkNotNullExpressionValue(rangeTag, "it");
                                        Intrinsics.checkNotNullExpressionValue(
                                                rangeChild.getTextContent(), "element.textContent");

                                        // Range bounds are recognized but not stored.
                                        switch (rangeTag.hashCode()) {
                                            case 1064538126:
                                                rangeTag.equals("minimum");
                                                break;

                                            case 844740128:
                                                rangeTag.equals("maximum");
                                                break;

                                            case 3540684:
                                                rangeTag.equals("step");
                                                break;

                                            default:
                                                break;
                                        }
                                    }
                                }
                                continue;
                            }

                            case "defaultValue":
                                // A repeated element overwrites the previous value. This holds for
                                // defaultValue, name and dataType alike.
                                svDefault = child.getTextContent();
                                Intrinsics.checkNotNullExpressionValue(
                                        svDefault, "it.textContent");
                                continue;

                            case "name":
                                svName = child.getTextContent();
                                Intrinsics.checkNotNullExpressionValue(
                                        svName, "it.textContent");
                                continue;

                            // Only allowedValue children are kept, in document order. For example,
                            // values PLAY and STOP give the list [PLAY, STOP].
                            case "allowedValueList": {
                                Node firstAllowedValue = child.getFirstChild();

                                if (firstAllowedValue != null) {
                                    Iterator allowedValueNodes =
                                            ((Iterable) CollectionUtilsKt.toSequenceHolder(
                                                            new ChildNodeSequence(2, firstAllowedValue))
                                                    .items)
                                                    .iterator();

                                    while (allowedValueNodes.hasNext()) {
                                        Node allowedValueNode = (Element) allowedValueNodes.next();

                                        if ("allowedValue".equals(allowedValueNode.getLocalName())) {
                                            String allowedValue = allowedValueNode.getTextContent();
                                            Intrinsics.checkNotNullExpressionValue(
                                                    allowedValue, "it.textContent");
                                            list.add(allowedValue);
                                        }
                                    }
                                }
                                continue;
                            }

                            case "dataType":
                                svDataType = child.getTextContent();
                                Intrinsics.checkNotNullExpressionValue(
                                        svDataType, "it.textContent");
                                continue;

                            default:
                                continue;
                        }
                    }
                }

                // name and dataType are required, and a missing one throws IllegalStateException,
                // which fails the whole device. defaultValue may stay null.
                if (svName == null) {
                    throw new IllegalStateException("name must be set.");
                }
                if (svDataType == null) {
                    throw new IllegalStateException("dataType must be set.");
                }
                StateVariable stateVariable =
                        new StateVariable(
                                sendEvents,
                                svName,
                                svDataType,
                                list,
                                svDefault);

                // Keyed by name, so a later variable with the same name replaces the earlier one.
                service.stateVariables.put(stateVariable.name, stateVariable);
            }
        }
        // Embedded devices are fetched after this device's services, depth first. Each uses its
        // own urlBase field, copied from its parent when it was parsed.
        for (Device embeddedDevice : device.devices) {
            fetchServiceDescriptions(downloader, embeddedDevice);
        }
    }

    /**
     * Walks the element's children once, in document order. deviceList, iconList and serviceList
     * are parsed into structures, and every other child is stored as a text property.
     */
    public static void parseDeviceElement(Device device, Element rootElement) {
        Node firstChild = rootElement.getFirstChild();
        if (firstChild != null) {

            Iterator children =
                    ((Iterable) CollectionUtilsKt.toSequenceHolder(
                                    new ChildNodeSequence(2, firstChild)).items)
                            .iterator();
            while (children.hasNext()) {

                // Each child is compared by local name. A null name skips the list branches and
                // reaches the property code below.
                Node subElement = (Element) children.next();
                String tagName = subElement.getLocalName();
                if (tagName != null) {
                    if (tagName.equals("deviceList")) {
                        // A fresh list is built for each deviceList.
                        ArrayList devices = new ArrayList();

                        Node deviceListNode = subElement.getFirstChild();
                        if (deviceListNode != null) {
                            for (Element subDeviceElement :
                                    (Iterable<Element>) CollectionUtilsKt.toSequenceHolder(
                                                    new ChildNodeSequence(2, deviceListNode))
                                            .items) {

                                // Only device elements become embedded devices; other children of
                                // deviceList are ignored.
                                if (Intrinsics.areEqual(subDeviceElement.getLocalName(), "device")) {
                                    // Embedded devices share this device's parent and locator.
                                    Device subDevice =
                                            new Device(device.parent, device.locator);
                                    // checkNotNull throws if this device's xml was never set.
                                    // fetchDeviceDescription sets it before parsing.
                                    String xml = device.xml;
                                    Intrinsics.checkNotNull(xml);
                                    subDevice.xml = xml;
                                    // urlBase is copied as it stands when deviceList is reached. A
                                    // URLBase element later among the parent's children is not
                                    // seen by devices built before it.
                                    subDevice.urlBase = device.urlBase;
                                    // The recursion handles nested deviceList elements at any
                                    // depth.
                                    parseDeviceElement(subDevice, subDeviceElement);
                                    devices.add(subDevice);
                                }
                            }
                        }

                        // Each deviceList replaces device.devices, so with two deviceList elements
                        // only the devices of the last one remain.
                        device.devices = devices;
                        continue;
                    } else if (tagName.equals("iconList")) {
                        Node iconListNode = subElement.getFirstChild();
                        if (iconListNode != null) {

                            Iterator iconNodes =
                                    ((Iterable) CollectionUtilsKt.toSequenceHolder(
                                                    new ChildNodeSequence(2, iconListNode)).items)
                                            .iterator();

                            while (iconNodes.hasNext()) {
                                Node iconNode = (Element) iconNodes.next();

                                // Only icon elements become icons; other children of iconList are
                                // ignored.
                                if (Intrinsics.areEqual(iconNode.getLocalName(), "icon")) {
                                    String mimeType = null;
                                    String url = null;
                                    // The numbers default to 0 and stay 0 when the text is missing
                                    // or not an integer. For example, width 'abc' gives 0, which
                                    // the checks below reject.
                                    int width = 0;
                                    int height = 0;
                                    int depth = 0;
                                    Node firstIconChild = iconNode.getFirstChild();

                                    if (firstIconChild != null) {

                                        Iterator iconChildren =
                                                ((Iterable) CollectionUtilsKt.toSequenceHolder(
                                                                new ChildNodeSequence(
                                                                        2, firstIconChild)).items)
                                                        .iterator();

                                        // A child without a local name throws here instead of
                                        // being skipped.
                                        while (iconChildren.hasNext()) {
                                            Node iconChild = (Element) iconChildren.next();
                                            String iconTag = iconChild.getLocalName();
                                            Intrinsics.checkNotNullExpressionValue(
                                                    iconTag, "it.localName");
                                            String textContent = iconChild.getTextContent();
                                            Intrinsics.checkNotNullExpressionValue(
                                                    textContent, "it.textContent");
                                            // Tags are matched with equals. Unknown tags are
                                            // skipped.
                                            switch (iconTag) {
                                                case "mimetype":
                                                    mimeType = textContent;
                                                    continue;

                                                case "height": {
                                                    Integer num =
                                                            StringsKt.toIntOrNull(textContent);
                                                    height = num != null ? num.intValue() : 0;
                                                    continue;
                                                }

                                                case "url":
                                                    url = textContent;
                                                    continue;

                                                case "depth": {
                                                    Integer num =
                                                            StringsKt.toIntOrNull(textContent);
                                                    depth = num != null ? num.intValue() : 0;
                                                    continue;
                                                }

                                                case "width": {
                                                    Integer num =
                                                            StringsKt.toIntOrNull(textContent);
                                                    width = num != null ? num.intValue() : 0;
                                                    continue;
                                                }

                                                default:
                                                    continue;
                                            }
                                        }
                                    }

                                    // All five icon fields are required. For example, an icon with
                                    // width 48 but depth 0 throws 'depth must be > 0. actually 0',
                                    // which fails the whole device.
                                    if (mimeType == null) {
                                        throw new IllegalStateException(
                                                "mimetype must be set.");
                                    }
                                    if (width <= 0) {
                                        String iconWidth =
                                                "width must be > 0. actually " + width;
                                        throw new IllegalStateException(iconWidth);
                                    }
                                    if (height <= 0) {
                                        String iconHeight =
                                                "height must be > 0. actually " + height;
                                        throw new IllegalStateException(iconHeight);
                                    }
                                    if (depth <= 0) {
                                        String iconDepth =
                                                "depth must be > 0. actually " + depth;
                                        throw new IllegalStateException(iconDepth);
                                    }
                                    if (url == null) {
                                        throw new IllegalStateException("url must be set.");
                                    }

                                    // The constructor's argument order is mimetype, height, width,
                                    // depth, url.
                                    DeviceIcon deviceIcon =
                                            new DeviceIcon(mimeType, height, width, depth, url);

                                    // Icons accumulate across any number of iconList elements.
                                    device.icons.add(deviceIcon);
                                }
                            }
                        }
                        continue;
                    } else if (tagName.equals("serviceList")) {
                        Node serviceListNode = subElement.getFirstChild();

                        if (serviceListNode != null) {
                            Iterator serviceNodes =
                                    ((Iterable) CollectionUtilsKt.toSequenceHolder(
                                                    new ChildNodeSequence(2, serviceListNode))
                                            .items)
                                            .iterator();
                            while (serviceNodes.hasNext()) {
                                Node serviceItem = (Element) serviceNodes.next();

                                // Only service elements become services.
                                if (Intrinsics.areEqual(serviceItem.getLocalName(), "service")) {

                                    // Fields missing from the description stay unset. A missing
                                    // SCPDURL later makes fetchServiceDescriptions throw.
                                    Service serviceObj = new Service();
                                    Node serviceNode = serviceItem.getFirstChild();
                                    if (serviceNode != null) {
                                        Iterator serviceChildren =
                                                ((Iterable) CollectionUtilsKt.toSequenceHolder(
                                                                new ChildNodeSequence(
                                                                        2, serviceNode)).items)
                                                        .iterator();
                                        while (serviceChildren.hasNext()) {
                                            Node serviceElement = (Element) serviceChildren.next();
                                            String elementTagName =
                                                    serviceElement.getLocalName();
                                            // A child without a local name throws here.
                                            Intrinsics.checkNotNullExpressionValue(
                                                    elementTagName, "it.localName");
                                            String elementValue =
                                                    serviceElement.getTextContent();
                                            Intrinsics.checkNotNullExpressionValue(
                                                    elementValue, "it.textContent");

                                            // Tag names are matched exactly, letter case included,
                                            // so the element must be spelled SCPDURL.
                                            switch (elementTagName) {
                                                case "serviceType":
                                                    serviceObj.type = elementValue;
                                                    continue;

                                                case "SCPDURL":
                                                    serviceObj.scpdUrl = elementValue;
                                                    continue;

                                                case "serviceId":
                                                    serviceObj.id = elementValue;
                                                    continue;

                                                case "eventSubURL":
                                                    serviceObj.eventSubUrl = elementValue;
                                                    continue;

                                                case "controlURL":
                                                    serviceObj.controlUrl = elementValue;
                                                    continue;

                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                    // A service is added even when it has no children.
                                    device.services.add(serviceObj);
                                }
                            }
                        }
                        continue;
                    }
                }

                // Reached for every tag other than the three lists. A null tag also reaches here
                // and fails the check just below.
                String namespace = subElement.getNamespaceURI();
                String value = subElement.getTextContent();
                Intrinsics.checkNotNullExpressionValue(tagName, "tag");
                Intrinsics.checkNotNullExpressionValue(value, "value");

                // A missing namespace is keyed as the empty string.
                if (namespace == null) {
                    namespace = "";
                }

                // Every simple property is also kept per namespace.
                LinkedHashMap namespaces = device.namespaces;
                // For example, friendlyName TV in the device namespace becomes
                // namespaces[ns][friendlyName] = TV. A repeated tag keeps its last value in the
                // first insertion slot of the LinkedHashMap.
                Map map = (Map) namespaces.get(namespace);
                if (map == null) {
                    map = new LinkedHashMap();
                    namespaces.put(namespace, map);
                }
                map.put(tagName, value);

                // Known tags are also copied into Device fields. Unknown tags stay only in the
                // namespace map.
                switch (tagName) {
                    case "modelName":
                        device.modelName = value;
                        continue;

                    case "manufacturer":
                        device.manufacturer = value;
                        continue;

                    case "modelDescription":
                        device.modelDescription = value;
                        continue;

                    case "modelURL":
                        device.modelUrl = value;
                        continue;

                    case "UDN":
                        device.udn = value;
                        continue;

                    // UPC is recorded only in the namespace map.
                    case "UPC":
                        continue;

                    case "serialNumber":
                        device.serialNumber = value;
                        continue;

                    case "modelNumber":
                        device.modelNumber = value;
                        continue;

                    case "manufacturerURL":
                        device.manufacturerUrl = value;
                        continue;

                    case "friendlyName":
                        device.friendlyName = value;
                        continue;

                    // URLBase can come from any device element, embedded ones included. It then
                    // serves as the base for that device's SCPD URLs.
                    case "URLBase":
                        device.urlBase = value;
                        continue;

                    case "deviceType":
                        device.deviceType = value;
                        continue;

                    case "presentationURL":
                        device.presentationUrl = value;
                        continue;

                    default:
                        continue;
                }
            }
        }
    }
}
