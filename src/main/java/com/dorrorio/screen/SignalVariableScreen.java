/*
 * Client screen for the block entity held by SignalVariableMenu, with three edit boxes (variable
 * name, template, wait ticks) that each send every change to the server as an
 * UpdateBlockEntityPacket keyed by a field name. Drawing reads the block entity's countdown to
 * show a timer text and a meter of remaining over total ticks. Typing "{" in the template opens a
 * popup listing variable names found by walking input links upstream, and clicking a row inserts
 * an escaped "{name}" placeholder. The popup state is set by openSuggestions and cleared by
 * closeSuggestions, and the mouse handler checks it before the normal widgets get the click.
 */
package com.dorrorio.screen;

import com.dorrorio.blockentity.CacheBlockEntity;
import com.dorrorio.blockentity.FilterBlockEntity;
import com.dorrorio.blockentity.RawVariableBlockEntity;
import com.dorrorio.blockentity.SignalVariableBlockEntity;
import com.dorrorio.blockentity.UploadNetworkBlockEntity;
import com.dorrorio.blockentity.WebCodeBlockEntity;
import com.dorrorio.menu.SignalVariableMenu;
import com.dorrorio.network.ModPackets;
import com.dorrorio.network.UpdateBlockEntityPacket;
import com.dorrorio.util.InputLink;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class SignalVariableScreen extends AbstractContainerScreen<SignalVariableMenu> {
    /**
     * Popup width in pixels; rows are clipped to this width minus 12, which leaves 6 pixels of
     * padding on each side.
     */
    private static final int SUGGESTION_W = 154;
    private static final int SUGGESTION_ROW_H = 16;
    /**
     * Only this many rows are drawn and clickable, so names beyond the sixth are not listed.
     */
    private static final int MAX_SUGGESTIONS = 6;

    private EditBox variableNameField;
    private EditBox templateField;
    private EditBox waitTicksField;
    private boolean suggestionsOpen;
    /**
     * Index in the template text of the "{" that opened the popup, or -1 when no popup is open.
     */
    private int suggestionStart = -1;
    /**
     * Filled once when the popup opens and not refreshed while it stays open.
     */
    private List<String> suggestions = List.of();

    public SignalVariableScreen(SignalVariableMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // Panel height is fixed at 212 so the third field, the timer text at 166 and the meter at
        // 180 fit.
        this.f_97726_ = ScreenStyle.PANEL_W;
        this.f_97727_ = 212;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Fields sit at y, y+46 and y+92 below the top, matching the backgrounds drawn at 44, 90
        // and 136.
        int x = f_97735_ + ScreenStyle.LEFT;
        int y = f_97736_ + 44;
        variableNameField = ScreenStyle.field(f_96547_, x, y, ScreenStyle.FIELD_W, Component.m_237115_("gui.dorrorio.signal_variable.variable_name"));
        variableNameField.m_94199_(64);
        variableNameField.m_94144_(f_97732_.blockEntity.getVariableName());
        // The responder is attached after the stored value is loaded, so filling the box here
        // sends nothing back; from then on every edit sends a packet.
        variableNameField.m_94151_(value -> send("variableName", value));
        m_142416_(variableNameField);

        templateField = ScreenStyle.field(f_96547_, x, y + 46, ScreenStyle.FIELD_W, Component.m_237115_("gui.dorrorio.signal_variable.template"));
        templateField.m_94199_(2048);
        templateField.m_94144_(f_97732_.blockEntity.getTemplate());
        templateField.m_94151_(value -> send("template", value));
        m_142416_(templateField);

        waitTicksField = ScreenStyle.field(f_96547_, x, y + 92, 68, Component.m_237115_("gui.dorrorio.signal_variable.wait_ticks"));
        waitTicksField.m_94199_(5); // 99999 ticks max
        // The filter accepts only digits or an empty string, so clearing the box sends an empty
        // "waitTicks" value.
        waitTicksField.m_94153_(value -> value.matches("\\d*"));
        waitTicksField.m_94144_(Integer.toString(f_97732_.blockEntity.getWaitTicks()));
        waitTicksField.m_94151_(value -> send("waitTicks", value));
        m_142416_(waitTicksField);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        ScreenStyle.drawLabel(graphics, f_96547_, Component.m_237115_("gui.dorrorio.signal_variable.variable_name"), ScreenStyle.LEFT, 32);
        ScreenStyle.drawLabel(graphics, f_96547_, Component.m_237115_("gui.dorrorio.signal_variable.template"), ScreenStyle.LEFT, 78);
        ScreenStyle.drawLabel(graphics, f_96547_, Component.m_237115_("gui.dorrorio.signal_variable.wait_ticks"), ScreenStyle.LEFT, 124);
        int remaining = f_97732_.blockEntity.getCountdown();
        // A negative countdown draws no timer text, and the same test hides the meter.
        if (remaining >= 0) {
            graphics.m_280614_(f_96547_, Component.m_237110_("gui.dorrorio.signal_variable.timer", f_97732_.blockEntity.getCountdown()), ScreenStyle.LEFT, 166, ScreenStyle.RED, false);
        }
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        ScreenStyle.panel(graphics, f_97735_, f_97736_, f_97726_, f_97727_);
        ScreenStyle.drawTitle(graphics, f_96547_, f_96539_, f_97735_, f_97736_);
        ScreenStyle.fieldBackground(graphics, f_97735_ + ScreenStyle.LEFT, f_97736_ + 44, ScreenStyle.FIELD_W);
        ScreenStyle.fieldBackground(graphics, f_97735_ + ScreenStyle.LEFT, f_97736_ + 90, ScreenStyle.FIELD_W);
        ScreenStyle.fieldBackground(graphics, f_97735_ + ScreenStyle.LEFT, f_97736_ + 136, 68);
        int remaining = f_97732_.blockEntity.getCountdown();
        if (remaining >= 0) {
            // Clamping the total to 1 avoids dividing by zero when the wait is 0; for example, a
            // wait of 40 with 10 remaining gives a progress of 0.25.
            int total = Math.max(1, f_97732_.blockEntity.getWaitTicks());
            float progress = Math.max(0f, Math.min(1f, (float) remaining / total));
            ScreenStyle.meter(graphics, f_97735_ + ScreenStyle.LEFT, f_97736_ + 180, 200, progress, ScreenStyle.RED);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The popup is drawn after the widgets so it covers the wait ticks field below the
        // template, and tooltips are drawn last.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        renderSuggestions(graphics, mouseX, mouseY);
        m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        // The check runs only after the focused box has taken the character, so the "{" is already
        // in the template when the popup records its index.
        boolean consumed = super.m_5534_(codePoint, modifiers);
        if (consumed && templateField != null && templateField.m_93696_() && codePoint == '{') {
            openSuggestions();
        } else if (consumed && templateField != null && !templateField.m_93696_()) {
            closeSuggestions();
        }
        return consumed;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // A click inside the popup is always consumed, even on the empty "no variables" row, so it
        // never reaches the field underneath.
        if (suggestionsOpen && isInsideSuggestions(mouseX, mouseY)) {
            // For example, a click 20 pixels below the popup top gives row 20/16 = 1, the second
            // name.
            int row = (int) ((mouseY - suggestionY()) / SUGGESTION_ROW_H);
            if (row >= 0 && row < suggestions.size()) {
                applySuggestion(suggestions.get(row));
            }
            return true;
        }
        // Any click outside the popup closes it and is then handled normally.
        if (suggestionsOpen) {
            closeSuggestions();
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    private void send(String field, String value) {
        ModPackets.CHANNEL.sendToServer(new UpdateBlockEntityPacket(f_97732_.blockEntity.m_58899_(), field, value));
    }

    private void openSuggestions() {
        suggestions = collectAvailableVariables();
        suggestionsOpen = true;
        // The cursor has already moved past the new brace, so one less is the brace's index.
        suggestionStart = Math.max(0, templateField.m_94207_() - 1);
    }

    private void closeSuggestions() {
        suggestionsOpen = false;
        suggestionStart = -1;
    }

    private void renderSuggestions(GuiGraphics graphics, int mouseX, int mouseY) {
        if (!suggestionsOpen) return;
        // At least one row is drawn, so an empty list still shows the "no variables" message.
        int visible = Math.max(1, Math.min(MAX_SUGGESTIONS, suggestions.size()));
        int x = suggestionX();
        int y = suggestionY();
        int height = visible * SUGGESTION_ROW_H;
        graphics.m_280509_(x - 1, y - 1, x + SUGGESTION_W + 1, y + height + 1, 0xFF0B0E11);
        graphics.m_280509_(x, y, x + SUGGESTION_W, y + height, ScreenStyle.FIELD);
        graphics.m_280509_(x, y, x + SUGGESTION_W, y + 1, ScreenStyle.CYAN);
        if (suggestions.isEmpty()) {
            graphics.m_280614_(f_96547_, Component.m_237115_("gui.dorrorio.signal_variable.no_variables"), x + 6, y + 5, ScreenStyle.MUTED, false);
            return;
        }
        for (int i = 0; i < visible; i++) {
            String suggestion = suggestions.get(i);
            int rowY = y + i * SUGGESTION_ROW_H;
            // The row under the mouse gets a highlight inset by one pixel.
            if (mouseX >= x && mouseX < x + SUGGESTION_W && mouseY >= rowY && mouseY < rowY + SUGGESTION_ROW_H) {
                graphics.m_280509_(x + 1, rowY + 1, x + SUGGESTION_W - 1, rowY + SUGGESTION_ROW_H - 1, 0xFF26333C);
            }
            graphics.m_280056_(f_96547_, f_96547_.m_92834_(suggestion, SUGGESTION_W - 12), x + 6, rowY + 5, ScreenStyle.TEXT, false);
        }
    }

    private boolean isInsideSuggestions(double mouseX, double mouseY) {
        int visible = Math.max(1, Math.min(MAX_SUGGESTIONS, suggestions.size()));
        return mouseX >= suggestionX() && mouseX < suggestionX() + SUGGESTION_W
                && mouseY >= suggestionY() && mouseY < suggestionY() + visible * SUGGESTION_ROW_H;
    }

    private int suggestionX() {
        return f_97735_ + ScreenStyle.LEFT;
    }

    private int suggestionY() {
        // Places the popup 3 pixels below the template field, whose top is at 90.
        return f_97736_ + 90 + ScreenStyle.FIELD_H + 3;
    }

    private void applySuggestion(String variableName) {
        // Name characters that would break placeholder syntax are escaped before insertion.
        String escaped = escapePlaceholderName(variableName);
        String value = templateField.m_94155_();
        int cursor = Math.max(0, Math.min(templateField.m_94207_(), value.length()));
        // Without a recorded brace, the insertion point falls back to the cursor.
        int start = suggestionStart >= 0 ? Math.min(suggestionStart, value.length()) : cursor;
        // End is at least start+1, so the brace itself is always covered by the replaced range.
        int end = Math.max(cursor, start + 1);
        // If the opening brace is still there, everything from it to the cursor is replaced,
        // including any partly typed name, or only the brace when the cursor moved left of it. For
        // example, "a{fo" with name foo becomes "a{foo}" with the cursor at 1+3+2=6. Otherwise a
        // complete {name} is inserted at the cursor.
        if (start < value.length() && value.charAt(start) == '{') {
            String next = value.substring(0, start) + "{" + escaped + "}" + value.substring(end);
            templateField.m_94144_(next);
            templateField.m_94196_(start + escaped.length() + 2);
            send("template", next);
        } else {
            String next = value.substring(0, cursor) + "{" + escaped + "}" + value.substring(cursor);
            templateField.m_94144_(next);
            templateField.m_94196_(cursor + escaped.length() + 2);
            send("template", next);
        }
        closeSuggestions();
    }

    private List<String> collectAvailableVariables() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Without a client level nothing is looked up and the list is empty.
        if (level == null) return List.of();
        // The linked set drops repeated names and keeps them in the order found, depth first from
        // each input link.
        LinkedHashSet<String> names = new LinkedHashSet<>();
        // The visited set is shared across all input links, so a block reached through two links
        // is read once.
        Set<BlockPos> visited = new HashSet<>();
        for (InputLink link : f_97732_.blockEntity.getInputConnections().values()) {
            collectFrom(level, link.sourcePos(), names, visited);
        }
        return new ArrayList<>(names);
    }

    private void collectFrom(Level level, BlockPos pos, LinkedHashSet<String> names, Set<BlockPos> visited) {
        // Skipping positions already seen stops cycles, and skipping this screen's own block keeps
        // its own name out of the list.
        if (!visited.add(pos) || pos.equals(f_97732_.blockEntity.m_58899_())) return;
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity == null) return;
        addVariableName(blockEntity, names);
        // Only WebCodeBlockEntity nodes are followed further upstream; other blocks add at most
        // their own name.
        if (blockEntity instanceof WebCodeBlockEntity node) {
            for (InputLink link : node.getInputConnections().values()) {
                collectFrom(level, link.sourcePos(), names, visited);
            }
        }
    }

    private void addVariableName(BlockEntity blockEntity, LinkedHashSet<String> names) {
        // The first matching type wins; a cache block adds its name only once it holds a cached
        // value, and an upload block adds the shared status name.
        if (blockEntity instanceof RawVariableBlockEntity raw) {
            add(raw.getVariableName(), names);
        } else if (blockEntity instanceof FilterBlockEntity filter) {
            add(filter.getVariableName(), names);
        } else if (blockEntity instanceof SignalVariableBlockEntity signal) {
            add(signal.getVariableName(), names);
        } else if (blockEntity instanceof CacheBlockEntity cache && cache.hasCache()) {
            add(cache.getCachedVariableName(), names);
        } else if (blockEntity instanceof UploadNetworkBlockEntity) {
            add(UploadNetworkBlockEntity.STATUS_VARIABLE, names);
        }
    }

    private void add(String value, LinkedHashSet<String> names) {
        // Null or blank names are skipped, and names are trimmed so " foo" and "foo" become one
        // entry.
        if (value != null && !value.isBlank()) {
            names.add(value.trim());
        }
    }

    private String escapePlaceholderName(String value) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // A backslash is put before '.', '{', '}' and '\'; for example "a.b" becomes "a\.b".
            if (c == '.' || c == '{' || c == '}' || c == '\\') {
                builder.append('\\');
            }
            builder.append(c);
        }
        return builder.toString();
    }
}
