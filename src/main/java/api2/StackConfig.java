/*
 * Read-only access to the stack's session settings, schema and record catalog.
 */
package api2;

import app.model3.RecordCatalog;
import constants.Schema;
import secure.config.SessionSettings;

public interface StackConfig {
    SessionSettings getSettings();

    Schema getConfig();

    RecordCatalog getContext();
}
