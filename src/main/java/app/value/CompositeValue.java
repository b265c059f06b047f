/*
 * Presents a Descriptor as an ItemDefinition. Its linked settings are fixed at construction, and
 * its flags, order and key are read from the inherited model on each call. The current, minimum,
 * maximum, element and extra settings come from the caller. Which of these is present drives
 * several answers: isHidden reports a minimum and isRequired reports an element array.
 */
package app.value;

import dpvalue.Descriptor;
import item.schema.ItemDefinition;
import item.schema.ItemSetting;
import item.schema.ValueType;
import app.wrapper.OptionBase;

final class CompositeValue
    extends OptionBase<Descriptor>
    implements ItemDefinition {

    /**
     * Must not be null; the constructor rejects null because getValueType reads the value type
     * from it.
     */
    private final ItemSetting primaryValue;

    private final ItemSetting minValue;
    private final ItemSetting maxValue;

    /**
     * May be null; callers get null from getChildren and false from isRequired in that case.
     */
    private final ItemSetting[] elementValues;

    /**
     * Stored but never returned by any method here.
     */
    private final ItemSetting extraValue;

    CompositeValue(Descriptor option,
                   ItemSetting primaryValue,
                   ItemSetting minValue,
                   ItemSetting maxValue,
                   ItemSetting[] elementValues,
                   ItemSetting extraValue) {

        super(option);

        if (primaryValue == null)
            throw new IllegalArgumentException("'null' argument");

        this.primaryValue = primaryValue;

        this.minValue = minValue;
        this.maxValue = maxValue;

        this.elementValues = elementValues;

        this.extraValue = extraValue;

    }

    @Override
    public final ItemSetting getLinkedItem() {

        return minValue;

    }

    @Override
    public final ItemSetting[] getChildren() {

        if (elementValues == null)
            return null;

        // Returns a copy of the array so callers can't replace entries in this object's array; the
        // ItemSetting objects themselves are shared.
        return elementValues.clone();

    }

    @Override
    public final boolean isHidden() {

        // True exactly when a minimum setting was supplied, which ValueConverter does only when
        // the descriptor has a value range.
        return minValue != null;

    }

    @Override
    public final boolean isReadOnly() {

        return model.getFlags().isFlag1();

    }

    @Override
    public final ItemSetting getNextItem() {

        return maxValue;

    }

    @Override
    public final int getOrder() {

        return model.getGroup().getValue();

    }

    @Override
    public final boolean isRequired() {

        // True whenever an element array was supplied, even an empty one.
        return elementValues != null;

    }

    @Override
    public final boolean isEditable() {

        return model.getFlags().isFlag16();

    }

    @Override
    public final int getKey() {

        return model.getKey().getValue();

    }

    @Override
    public final ItemSetting getPrevItem() {

        return primaryValue;

    }

    @Override
    public final boolean isSecret() {

        return model.getFlags().isFlag2();

    }

    @Override
    public final boolean isVisible() {

        return model.getFlags().isFlag4();

    }

    @Override
    public final ValueType getValueType() {

        // Delegates to the current value, so the definition's type always matches that of its
        // primary setting.
        return primaryValue.getValueType();

    }

    @Override
    public final boolean isEnabled() {

        return model.getFlags().isFlag8();

    }

}
