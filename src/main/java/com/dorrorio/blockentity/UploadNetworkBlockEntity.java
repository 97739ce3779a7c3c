/*
 * Turns each string arriving on its one input into an HTTP GET, reports progress as JSON status
 * packets on its one output, and hands the response body to a paired block. receiveData passes the
 * packet content to sendRequest, which checks the URL, emits a "started" status and starts fetch
 * off the server thread. fetch checks the host before every hop and follows redirects itself.
 * Results are moved back with server.execute before any status is sent or the body delivered. The
 * paired position is written both to the saved tag and to the client sync tag.
 */
package com.dorrorio.blockentity;

import com.dorrorio.Config;
import com.dorrorio.util.DataPacket;
import com.dorrorio.util.PairableNetworkPort;
import com.dorrorio.util.PortEndpoint;
import com.dorrorio.util.PortKind;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;

public class UploadNetworkBlockEntity extends WebCodeBlockEntity implements PairableNetworkPort {
    private static final Logger LOGGER = LogUtils.getLogger();
    public static final int STATUS_OUTPUT = 0;
    public static final String STATUS_VARIABLE = "request_status";
    /**
     * Automatic redirects are off so that fetch can run checkAddress on every hop rather than
     * letting the client reach an unchecked host.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder()
            .followRedirects(HttpClient.Redirect.NEVER)
            .connectTimeout(Duration.ofSeconds(5))
            .build();
    /** fetch follows redirects itself, checking each host; 5 is the client's own limit. */
    private static final int MAX_REDIRECTS = 5;

    /**
     * Position of the paired download block; while it is null, receiveData drops every packet.
     */
    private BlockPos pairedPos;

    public UploadNetworkBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.UPLOAD_NETWORK.get(), pos, state);
    }

    @Override
    public int getInputPortCount() {
        return 1;
    }

    @Override
    public int getOutputPortCount() {
        return 1;
    }

    @Override
    public void receiveData(int inputPort, DataPacket packet) {
        // A request is made only when f_58857_ is set, m_5776_ is false and a pair exists;
        // otherwise the packet is dropped and no status is sent.
        if (f_58857_ == null || f_58857_.m_5776_() || pairedPos == null) {
            return;
        }

        sendRequest(packet.content());
    }

    private void sendRequest(String rawUrl) {
        URI uri;
        try {
            // URI.create throws IllegalArgumentException on bad syntax, and a URL with no host,
            // such as the relative "foo", is sent down the same path, so both report
            // "invalid_url".
            uri = URI.create(rawUrl);
            if (uri.getHost() == null) {
                throw new IllegalArgumentException("no host");
            }
        } catch (IllegalArgumentException exception) {
            LOGGER.warn("[DorroRio] Ignoring invalid URL: {}", rawUrl);
            sendFailureStatus(rawUrl, "invalid_url");
            return;
        }

        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            LOGGER.warn("[DorroRio] Only http and https URLs are supported: {}", rawUrl);
            sendFailureStatus(rawUrl, "unsupported_scheme");
            return;
        }

        // This is sent before the async work starts, so the "started" packet for a URL comes
        // before its success or failure packet.
        sendStartedStatus(rawUrl);

        // The timeout comes from config, and fetch copies it onto each redirect request.
        HttpRequest request = HttpRequest.newBuilder(uri)
                .timeout(Duration.ofSeconds(Config.REQUEST_TIMEOUT_SECONDS.get()))
                .GET()
                .build();

        fetch(request, MAX_REDIRECTS)
                .thenAccept(response -> {
                    // This callback runs off the server thread, so world work is handed to
                    // server.execute below rather than done here.
                    if (f_58857_ == null || f_58857_.m_5776_()) {
                        return;
                    }

                    MinecraftServer server = f_58857_.m_7654_();
                    if (server == null) {
                        return;
                    }
                    server.execute(() -> {
                        // A null body becomes "", giving a bodyLength of 0; bodyLength counts
                        // chars, not bytes.
                        String body = response.body() == null ? "" : response.body();
                        sendSuccessStatus(rawUrl, response.statusCode(), body.length());
                        deliverResponse(body);
                    });
                })
                .exceptionally(error -> {
                    // Any failure in the chain lands here, including "blocked_address" or an
                    // unknown host from checkAddress. Returning null completes the future
                    // normally, so nothing is rethrown.
                    LOGGER.warn("[DorroRio] HTTP GET failed for {}: {}", rawUrl, error.getMessage());
                    if (f_58857_ != null && !f_58857_.m_5776_() && f_58857_.m_7654_() != null) {
                        f_58857_.m_7654_().execute(() -> sendFailureStatus(rawUrl, error.getMessage()));
                    }
                    return null;
                });
    }

    /**
     * Sends the request once its host is checked, then follows a Location header the same way, at
     * most redirects times and never from https to http.
     */
    private static CompletableFuture<HttpResponse<String>> fetch(HttpRequest request, int redirects) {
        // The address check runs on the common pool because DNS lookup blocks, and a
        // CompletionException thrown there fails the future before sendAsync is called.
        return CompletableFuture.runAsync(() -> checkAddress(request.uri().getHost()))
                .thenCompose(ignored -> HTTP.sendAsync(request, HttpResponse.BodyHandlers.ofString()))
                .thenCompose(response -> {
                    Optional<String> location = response.headers().firstValue("Location");
                    // The response is returned as is when the redirect budget is spent, the status
                    // is not 3xx, or there is no Location header. For example, 302 / 100 = 3 goes
                    // on, while 200 / 100 = 2 stops.
                    if (redirects == 0 || response.statusCode() / 100 != 3 || location.isEmpty()) {
                        return CompletableFuture.completedFuture(response);
                    }
                    URI next = request.uri().resolve(location.get());
                    if ("https".equalsIgnoreCase(request.uri().getScheme()) && !"https".equalsIgnoreCase(next.getScheme())) {
                        return CompletableFuture.completedFuture(response);
                    }
                    // The timeout is present because sendRequest sets one and each hop copies it.
                    // With MAX_REDIRECTS at 5 this makes at most six requests in all.
                    return fetch(HttpRequest.newBuilder(next).timeout(request.timeout().orElseThrow()).GET().build(), redirects - 1);
                });
    }

    /** Refuses loopback, private, link-local and other local addresses unless the config allows them. */
    private static void checkAddress(String host) {
        // When local addresses are allowed, the host is not resolved here at all.
        if (Config.ALLOW_LOCAL_ADDRESSES.get()) {
            return;
        }
        try {
            // Every address the host resolves to must pass, so a single local record blocks the
            // whole request.
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (address.isLoopbackAddress() || address.isAnyLocalAddress() || address.isLinkLocalAddress()
                        || address.isSiteLocalAddress() || address.isMulticastAddress()
                        || address instanceof Inet6Address && (address.getAddress()[0] & 0xFE) == 0xFC) {
                    // This message is what the exceptionally handler logs and reports as the
                    // failure message.
                    throw new CompletionException("blocked_address", null);
                }
            }
        } catch (UnknownHostException exception) {
            throw new CompletionException(exception);
        }
    }

    private void sendStartedStatus(String url) {
        // Each of the three status packets goes to STATUS_OUTPUT under the name STATUS_VARIABLE as
        // a JSON string, such as {"status":"started","url":"..."}.
        JsonObject status = new JsonObject();
        status.addProperty("status", "started");
        status.addProperty("url", url);
        sendData(STATUS_OUTPUT, DataPacket.named(STATUS_VARIABLE, status.toString()));
    }

    private void sendSuccessStatus(String url, int code, int bodyLength) {
        JsonObject status = new JsonObject();
        status.addProperty("status", "success");
        status.addProperty("url", url);
        status.addProperty("code", code);
        status.addProperty("bodyLength", bodyLength);
        sendData(STATUS_OUTPUT, DataPacket.named(STATUS_VARIABLE, status.toString()));
    }

    private void sendFailureStatus(String url, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("status", "failure");
        status.addProperty("url", url);
        // A null message, as from an exception without one, is written as "".
        status.addProperty("message", message == null ? "" : message);
        sendData(STATUS_OUTPUT, DataPacket.named(STATUS_VARIABLE, status.toString()));
    }

    private void deliverResponse(String body) {
        // The pairing is checked again because it can change while the request is in flight.
        if (f_58857_ == null || f_58857_.m_5776_() || pairedPos == null) {
            return;
        }
        BlockEntity blockEntity = f_58857_.m_7702_(pairedPos);
        // Delivery needs a two-way pairing: the target must be a DownloadNetworkBlockEntity whose
        // own paired position equals this block's f_58858_.
        if (blockEntity instanceof DownloadNetworkBlockEntity downloadNetwork && f_58858_.equals(downloadNetwork.getPairedPos())) {
            downloadNetwork.receiveResponse(body);
        }
    }

    @Override
    protected PortEndpoint getPortForFace(Direction clickedFace) {
        // Only the front face given by facing() selects the status output.
        if (clickedFace == facing()) {
            return new PortEndpoint(PortKind.OUTPUT, STATUS_OUTPUT);
        }
        // Every other face feeds the single input.
        return new PortEndpoint(PortKind.INPUT, 0);
    }

    @Override
    public BlockPos getPairedPos() {
        return pairedPos;
    }

    @Override
    public void setPairedPos(BlockPos pairedPos) {
        // Null clears the pair, and markForSync pushes the change.
        this.pairedPos = pairedPos == null ? null : pairedPos.m_7949_();
        markForSync();
    }

    @Override
    public boolean isUploadPort() {
        return true;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // The pair is added after super writes the connection lists into the same tag.
        savePair(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        loadPair(tag);
    }

    @Override
    protected void saveClientData(CompoundTag tag) {
        // The base class calls this from m_5995_, so clients also learn the pairing.
        savePair(tag);
    }

    @Override
    protected void loadClientData(CompoundTag tag) {
        loadPair(tag);
    }

    private void savePair(CompoundTag tag) {
        if (pairedPos != null) {
            // Stored as one long; an absent key means the block is unpaired.
            tag.m_128356_("pairedPos", pairedPos.m_121878_());
        }
    }

    private void loadPair(CompoundTag tag) {
        // A missing key resets pairedPos to null, so loading a tag without it clears any old pair.
        pairedPos = tag.m_128441_("pairedPos") ? BlockPos.m_122022_(tag.m_128454_("pairedPos")) : null;
    }
}
