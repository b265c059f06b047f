/*
 * Wraps SettingsData as Settings2 and supplies the builder that ApiFactory.newSettingsBuilder
 * hands out.
 */
package app.convert;

import device.Settings2;
import app.wrapper.OptionBase;
import settings.SettingsData;

final class KeyTemplateWrapper extends OptionBase<SettingsData> implements Settings2 {

    KeyTemplateWrapper(SettingsData result) {
        super(result);
    }

    static final class Builder implements Settings2.SettingsBuilder {

        private final SettingsData.Builder builder = new SettingsData.Builder();

        @Override
        public final Settings2 build() {
            final SettingsData result = this.builder.build();
            return new KeyTemplateWrapper(result);
        }

        @Override
        public final SettingsBuilder setEnabled(boolean value) {
            this.builder.setEnabled(value);
            // Returns this builder, so setters can be chained before build.
            return this;
        }
    }
}
