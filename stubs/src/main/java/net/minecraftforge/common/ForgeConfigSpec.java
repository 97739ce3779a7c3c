// Stand-in for the host's net.minecraftforge.common.ForgeConfigSpec: not its real code.
package net.minecraftforge.common;

public class ForgeConfigSpec {
    private ForgeConfigSpec() {
    }

    public static class Builder {
        public Builder comment(String... comment) {
            return this;
        }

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

    public static class IntValue {
        private volatile int value;

        private IntValue(int value) {
            this.value = value;
        }

        public Integer get() {
            return value;
        }

        public void set(int value) {
            this.value = value;
        }
    }

    public static class BooleanValue {
        private volatile boolean value;

        private BooleanValue(boolean value) {
            this.value = value;
        }

        public Boolean get() {
            return value;
        }

        public void set(boolean value) {
            this.value = value;
        }
    }
}
