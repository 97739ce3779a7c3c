/*
 * Registers the mod's Ponder tutorial scenes and groups their blocks under one index tag.
 * registerScenes ties each block's registry id to a storyboard path and a scene method.
 * registerTags creates the WEB_CODE tag and then lists the same eleven blocks under it. Both
 * methods use id to turn a registry object into its ResourceLocation.
 */
package com.dorrorio.ponder;

import com.dorrorio.block.ModBlocks;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegistryObject;

public class DorroRioPonderPlugin implements PonderPlugin {
    /**
     * One tag id is used both when attaching each storyboard and when registering the tag, so
     * those two uses always agree.
     */
    public static final ResourceLocation WEB_CODE = asResource("web_code");

    @Override
    public String getModId() {
        return "dorrorio";
    }

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        // Each call pairs a block id with a storyboard path under "web_code/" and the
        // DorroRioPonderScenes method that builds the scene; the path names do not have to match
        // the block names, for example "encoder" for SIGNAL_VARIABLE.
        helper.addStoryBoard(id(ModBlocks.RAW_VARIABLE), "web_code/text_source", DorroRioPonderScenes::textSource, WEB_CODE);
        helper.addStoryBoard(id(ModBlocks.SIGNAL_VARIABLE), "web_code/encoder", DorroRioPonderScenes::encoder, WEB_CODE);
        helper.addStoryBoard(id(ModBlocks.UPLOAD_NETWORK), "web_code/uplink_port", DorroRioPonderScenes::uplinkPort, WEB_CODE);
        helper.addStoryBoard(id(ModBlocks.DOWNLOAD_NETWORK), "web_code/downlink_port", DorroRioPonderScenes::downlinkPort, WEB_CODE);
        helper.addStoryBoard(id(ModBlocks.FILTER), "web_code/filter", DorroRioPonderScenes::filter, WEB_CODE);
        helper.addStoryBoard(id(ModBlocks.JUDGMENT), "web_code/evaluator", DorroRioPonderScenes::evaluator, WEB_CODE);
        helper.addStoryBoard(id(ModBlocks.CACHE), "web_code/cache", DorroRioPonderScenes::cache, WEB_CODE);
        helper.addStoryBoard(id(ModBlocks.SPLITTER), "web_code/splitter", DorroRioPonderScenes::splitter, WEB_CODE);
        helper.addStoryBoard(id(ModBlocks.THROTTLE), "web_code/throttle", DorroRioPonderScenes::throttle, WEB_CODE);
        helper.addStoryBoard(id(ModBlocks.REDSTONE_VALVE), "web_code/redstone_valve", DorroRioPonderScenes::redstoneValve, WEB_CODE);
        helper.addStoryBoard(id(ModBlocks.DEBUG_LOG), "web_code/debug_screen", DorroRioPonderScenes::debugScreen, WEB_CODE);
    }

    @Override
    public void registerTags(PonderTagRegistrationHelper<ResourceLocation> helper) {
        // addToIndex puts the tag in the Ponder index, with the upload network block's item as its
        // icon; register completes the tag.
        helper.registerTag(WEB_CODE)
                .addToIndex()
                .item(ModBlocks.UPLOAD_NETWORK.get())
                .title("Web Code Networks")
                .description("Devices for building HTTP pipelines, routing data packets, and driving redstone from Web responses")
                .register();

        // Tag membership is set up apart from the scenes above, so a block added to registerScenes
        // also needs a line here to appear under the tag.
        helper.addToTag(WEB_CODE)
                .add(id(ModBlocks.RAW_VARIABLE))
                .add(id(ModBlocks.SIGNAL_VARIABLE))
                .add(id(ModBlocks.UPLOAD_NETWORK))
                .add(id(ModBlocks.DOWNLOAD_NETWORK))
                .add(id(ModBlocks.FILTER))
                .add(id(ModBlocks.JUDGMENT))
                .add(id(ModBlocks.CACHE))
                .add(id(ModBlocks.SPLITTER))
                .add(id(ModBlocks.THROTTLE))
                .add(id(ModBlocks.REDSTONE_VALVE))
                .add(id(ModBlocks.DEBUG_LOG));
    }

    private static ResourceLocation id(RegistryObject<Block> block) {
        // Returns the registry id rather than the block itself, since both the scene helper and
        // the tag helper key on ResourceLocations.
        return block.getId();
    }

    private static ResourceLocation asResource(String path) {
        // Builds an id in the "dorrorio" namespace, the same string that getModId returns.
        return new ResourceLocation("dorrorio", path);
    }
}
