// Stand-in for the host's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen: not its real code.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    private static final int KEY_ESCAPE = 256;
    private static final int KEY_INVENTORY = 69;

    /** menu. */
    public final T f_97732_;
    /** imageWidth. */
    public int f_97726_ = 176;
    /** imageHeight. */
    public int f_97727_ = 166;
    /** leftPos. */
    public int f_97735_;
    /** topPos. */
    public int f_97736_;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    /** init: centres the image in the screen. */
    @Override
    protected void m_7856_() {
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;
    }

    /** render: the background, the widgets, then the labels relative to leftPos/topPos. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.translate(f_97735_, f_97736_);
        m_280003_(graphics, mouseX, mouseY);
        graphics.translate(-f_97735_, -f_97736_);
    }

    /** renderBg. */
    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    /** renderLabels: the title. */
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, 8, 6, 0x404040, false);
    }

    /** renderTooltip: the stand-in has no slots, so there is nothing to show. */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    /** keyPressed: Escape closes; a key the focused widget does not use closes when it is the inventory key. */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == KEY_ESCAPE) {
            m_7379_();
            return true;
        }
        if (!super.m_7933_(keyCode, scanCode, modifiers) && keyCode == KEY_INVENTORY) {
            m_7379_();
        }
        return true;
    }
}
