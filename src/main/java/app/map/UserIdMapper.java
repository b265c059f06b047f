/*
 * Flattens a Credential into its method name, an optional sub type name and its label. The name()
 * calls do not meet null for credentials from ModelConverter.toUserId, which requires a method
 * and, for primary IDs, a type.
 */
package app.map;

import app.lock.model.Credential;
import java.util.HashMap;

public class UserIdMapper {

    private Credential source;

    public UserIdMapper(Credential source){
        this.source = source;
    }

    public HashMap<String, Object> toMap() {

        HashMap<String, Object> data = new HashMap<>();

        data.put("argoUserType",source.getMethod().name());
        data.put("hasSubType",source.isPrimary());
        if (source.isPrimary()){
            data.put("subType",source.getType().name());
        }
        data.put("uuidInfo", source.getLabel());

        return data;
    }
}
