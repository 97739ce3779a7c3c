// Stand-in for the host's net.minecraftforge.common.ForgeConfigSpec: not its real code.
package net.minecraftforge.common;

public class ForgeConfigSpec {
    private ForgeConfigSpec() {
    }

    public static class Builder {
        public Builder comment(String... comment) {
            return this;
        }

        /**
         * Ignores path, min and max and keeps no spec entry; Forge's builder records the entry and
         * checks the range when loading.
         */
        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return new IntValue(defaultValue);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return new BooleanValue(defaultValue);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec();
        }
    }

    public static class ConfigValue<T> {
        private volatile T value;

        private ConfigValue(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private IntValue(int value) {
            super(value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        private BooleanValue(boolean value) {
            super(value);
        }
    }
}
