/*
 * Base class that gives remote models value equality over name, base feature and type. equals,
 * hashCode and toString all read the same three fields, so two instances with equal fields compare
 * equal and hash alike, whatever their concrete subclass.
 */
package app.model2;

import com.google.android.gms.common.internal.Objects;
import features.Feature;
import models.ModelType;
import strings.ToStringHelper;
import strings.ToStringHelpers;

import java.util.EnumMap;
import java.util.Map;

public abstract class RemoteModel
{
    private String modelName;

    private Feature baseModel;

    private ModelType modelType;

    private static final Map<Feature,String> defaultFeatureNames = new EnumMap<>(Feature.class);

    public static final Map<Feature,String> featureNames = new EnumMap<>(Feature.class);

    @Override
    public boolean equals(final Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        else if (!(obj instanceof RemoteModel))
        {
            return false;
        }

        final RemoteModel other = (RemoteModel) obj;

        // Objects.equal counts two nulls as equal, so unset fields still compare cleanly.
        return Objects.equal(modelName, other.modelName)
                && Objects.equal(baseModel, other.baseModel)
                && Objects.equal(modelType, other.modelType);
    }

    @Override
    public int hashCode()
    {
        // Uses the same three fields as equals, keeping the hashes of equal objects equal.
        return Objects.hashCode(modelName, baseModel, modelType);
    }

    @Override
    public String toString()
    {
        final ToStringHelper helper = ToStringHelpers.of("RemoteModel");

        helper.add("modelName", modelName);
        helper.add("baseModel", baseModel);
        helper.add("modelType", modelType);

        return helper.toString();
    }
}
