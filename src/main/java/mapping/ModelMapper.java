/*
 * Declares six mappings, each taking one value and returning another model type, with the
 * conversion logic left to implementations.
 */
package mapping;

import api.Blob;
import api.Config;
import api.Device;
import api.Identity;
import api.Labeled;
import app.ble.MacAddress;
import app.result.ErrorDetail;
import data.model.Attribute;
import data.model.Descriptor;
import data.model.Qualifier;
import data.model.Reference;
import sdk.reader.CommandError;

public interface ModelMapper {

    Device mapSessionInfo(Qualifier nodeId);

    Blob mapAlertLevel(MacAddress mac);

    Attribute mapDeviceStatus(Config modelName);

    CommandError mapProfile(ErrorDetail status);

    Labeled mapGeneration(Descriptor modelName);

    Identity mapDevice(Reference nodeId);
}
