// Stand-in for Iris: the shader pack list, whose entries draw their pack's name.
package net.irisshaders.iris.gui.element;

public class ShaderPackSelectionList {
    public static class ShaderPackEntry {
        private final String packName;

        public ShaderPackEntry(String packName) {
            this.packName = packName;
        }

        public String render() {
            String name = packName;
            return name;
        }
    }
}
