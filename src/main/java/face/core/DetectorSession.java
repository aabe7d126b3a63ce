/*
 * Wraps the engine's execute call for five actions: start session, process frame, abort, add
 * package data and finalize the package. Each action is skipped and returns null when EngineState
 * reports that the engine is missing. Start, process and abort pass their reply through
 * handleResult, which updates the licenseError and needsRestart flags that callers read. The two
 * package calls leave the flags alone. Logged replies are cut to 3000 characters.
 */
package face.core;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

import face.util.MetadataWriter;
import app.face.capture.FaceSdk;

public final class DetectorSession implements FaceCallback {

	/**
	 * True when the last handled reply mapped to status 5.
	 */
	public boolean licenseError;
	/**
	 * Set when the mapped status is 1 or 3. startSession clears it after handling its reply, even
	 * if that reply asked for a restart.
	 */
	public boolean needsRestart;
	/**
	 * Set only by markInitialized; this class never resets it.
	 */
	public boolean initialized;

	@Override
	public final CoreResponse abortSession() {
		FaceSdk.getInstance().logger.log("abort session");
		CoreResponse coreResponse = null;
		if (!EngineState.isEngineMissing()) {
			final String sessionParams = "{\"abortSession\": true}";
			FaceSdk.getInstance().logger.log(String.format("params: %s", sessionParams));
			final long timeStart = System.currentTimeMillis();
			coreResponse = EngineHolder.getEngine().execute(null, CoreAction.Process, null, sessionParams);
			final long totalTime = System.currentTimeMillis() - timeStart;
			FaceSdk.getInstance().logger.log(String.format("Core process time %s ms", totalTime));

			// A toString longer than 3000 characters is logged as its first 3000.
			FaceSdk.getInstance().logger.log(String.format("Result abort session: %s", coreResponse != null && coreResponse.toString().length() > 3000 ? coreResponse.toString().substring(0, 3000) : coreResponse));
		}
		// A null reply, such as when the engine is missing, leaves both flags unchanged.
		handleResult(coreResponse);
        return coreResponse;
	}

	@Override
	public final CoreResponse startSession(final ApiResponse clientMeta, final int requestCode, final FaceConfig sessionConfig) {
		CoreResponse coreResponse = null;
		if (!EngineState.isEngineMissing()) {
			JSONObject sessionObj = new JSONObject();
			try {
				if (clientMeta != null) {
					// If this text is not valid JSON, the catch below logs it and the session
					// starts with an empty object, "{}".
					sessionObj = new JSONObject(clientMeta.json);
				}

				// Config keys already present are kept unless one of the puts below overwrites
				// them.
				JSONObject configObj = sessionObj.optJSONObject("config");
				if (configObj == null) {
					configObj = new JSONObject();
					sessionObj.put("config", configObj);
				}
				// requestCode is a 1-based scenario value
				if (requestCode == 0) {
					// requestCode 0 throws NullPointerException. The JSONException catch does not
					// handle it, so it escapes startSession. requestCode 1 sends scenario 0.
					throw new NullPointerException();
				}
				configObj.put("scenario", requestCode - 1);
				// Keys and getters have different names, so edit by the key the engine receives
				// and not by the getter's name.
				configObj.put("frameWidth", sessionConfig.getFrameWidth());
				configObj.put("frameHeight", sessionConfig.getFrameHeight());
				configObj.put("fov", sessionConfig.getScale());
				configObj.put("focalLength", sessionConfig.getConfidence());
				configObj.put("numChannels", 3);
				configObj.put("rotationAngle", sessionConfig.getRetryCount());
				configObj.put("debugOutput", true);
				// Each optional value is written only when it is non-null; otherwise its key is
				// left out.
				if (sessionConfig.getSectorLimit() != null) {
					configObj.put("minBrightness", sessionConfig.getSectorLimit());
				}
				if (sessionConfig.getBrightness() != null) {
					configObj.put("minHoldStillFraction", sessionConfig.getBrightness());
				}
				if (sessionConfig.getStepLimit() != null) {
					configObj.put("messageQueueSize", sessionConfig.getStepLimit());
				}
				if (sessionConfig.getGamma() != null) {
					// Seconds become milliseconds and the cast truncates: 1.5 gives 1500, and
					// 0.0015 gives 1.
					configObj.put("holdStillNormalTimeoutMs", (int)(sessionConfig.getGamma() * 1000f));
				}
				if (sessionConfig.getMinReadiness() != null) {
					configObj.put("normalTimeoutMs", (int)(sessionConfig.getMinReadiness() * 1000f));
				}
				if (sessionConfig.getDebugMode() != null) {
					configObj.put("detectOcclusion", sessionConfig.getDebugMode());
				}
				if (sessionConfig.getLogEnabled() != null) {
					configObj.put("alwaysShowMsg", sessionConfig.getLogEnabled());
				}

				JSONObject metaObj = sessionObj.optJSONObject("metadata");
				if (metaObj == null) {
					metaObj = new JSONObject();
					sessionObj.put("metadata", metaObj);
				}
				// Writes into the client's existing metadata object, or into the empty one created
				// above.
				MetadataWriter.writeMetadata(sessionConfig.getTimeout(), sessionConfig.getMaxFaces(), metaObj, FaceSdk.getInstance().getVersion(), sessionConfig.isEnabled());

			} catch (final JSONException ex) {
				// The JSON built so far is still sent.
				FaceSdk.getInstance().logger.error(ex);
			}

			final String clientParams = sessionObj.toString();
			FaceSdk.getInstance().logger.log("Start new session with: " + clientParams);
			coreResponse = EngineHolder.getEngine().execute(null, CoreAction.StartNewSession, null, clientParams);
			FaceSdk.getInstance().logger.log("Start new session result: " + coreResponse);
		}
		handleResult(coreResponse);
		needsRestart = false;
		return coreResponse;
	}

	@Override
	public final CoreResponse processFrame(final ByteBuffer frameBuffer, final String contextJson) {
		// Sends the whole backing array, whatever the position and limit. A buffer with no
		// accessible array throws here, before the engine check.
		byte[] frameBytes = frameBuffer.array();
		CoreResponse coreResponse = null;
		if (!EngineState.isEngineMissing()) {
			// pad the frame so its length is a multiple of 4 bytes
			if (frameBytes != null && frameBytes.length % 4 != 0) {
				FaceSdk.getInstance().logger.log("Frame buffer length is not a multiple of 4");
				// Pads up to the next multiple of 4 with zero bytes: a length of 10 becomes 10 + 4
				// - 2 = 12.
				final ByteBuffer temp = ByteBuffer.wrap(new byte[frameBytes.length + 4 - frameBytes.length % 4]);
				temp.put(frameBytes);
				frameBytes = temp.array();
			}

			FaceSdk.getInstance().logger.log(String.format("Frame params: %s", contextJson));
			final long timeStart = System.currentTimeMillis();
			coreResponse = EngineHolder.getEngine().execute(null, CoreAction.Process, frameBytes, contextJson);
			final long totalTime = System.currentTimeMillis() - timeStart;
			FaceSdk.getInstance().logger.log(String.format("Performance: Core process time %s ms", totalTime));

			final String responseJson = coreResponse == null ? null : coreResponse.toString();
			FaceSdk.getInstance().logger.log(String.format("Result: %s", responseJson != null && responseJson.length() > 3000 ? responseJson.substring(0, 3000) : responseJson));
		}
		handleResult(coreResponse);
		return coreResponse;
	}

	@Override
	public final CoreResponse addDataToPackage(final byte[] chunk) {
		FaceSdk.getInstance().logger.log("core add data to package");
		CoreResponse coreResponse = null;
		if (!EngineState.isEngineMissing()) {
			final JSONObject paramsObj = new JSONObject();
			try {
				paramsObj.put("dataName", "processingVideo");
				paramsObj.put("sizeBytes", chunk != null ? chunk.length : 0);
			} catch (final JSONException ex) {
				FaceSdk.getInstance().logger.error(ex);
			}
			final long startTime = System.currentTimeMillis();
			// The chunk travels as data and the JSON names it and gives its size; a null chunk
			// reports size 0.
			coreResponse = EngineHolder.getEngine().execute(null, CoreAction.AddDataToPackage, chunk, paramsObj.toString());
			final long totalTime = System.currentTimeMillis() - startTime;
			FaceSdk.getInstance().logger.log(String.format("Core process time %s ms", totalTime));
			FaceSdk.getInstance().logger.log(String.format("Result add data to package: %s", coreResponse != null && coreResponse.toString().length() > 3000 ? coreResponse.toString().substring(0, 3000) : coreResponse));
		}
		// handleResult is not called, so package replies never change the flags.
		return coreResponse;
	}

	@Override
	public final CoreResponse finalizePackage() {
		FaceSdk.getInstance().logger.log("core finalize package");
		CoreResponse coreResponse = null;
		if (!EngineState.isEngineMissing()) {
			final long startTime = System.currentTimeMillis();
			// Finalize sends neither data nor params.
			coreResponse = EngineHolder.getEngine().execute(null, CoreAction.FinalizePackage, null, null);
			final long totalTime = System.currentTimeMillis() - startTime;
			FaceSdk.getInstance().logger.log(String.format("Core process time %s ms", totalTime));

			FaceSdk.getInstance().logger.log(String.format("Result finalize package: %s", coreResponse != null && coreResponse.toString().length() > 3000 ? coreResponse.toString().substring(0, 3000) : coreResponse));
		}
		return coreResponse;
	}

	@Override
	public final boolean isLicenseError() {
		return licenseError;
	}

	@Override
	public final boolean needsRestart() {
		return needsRestart;
	}

	@Override
	public final boolean isInitialized() {
		return initialized;
	}

	@Override
	public final void markInitialized() {
		initialized = true;
	}

	public final void handleResult(final CoreResponse coreResponse) {
		if (coreResponse == null) {
			return;
		}
		// Both flags are recomputed on every handled reply, so a later success clears an earlier
		// license error.
		final int resultCode = StatusCode.of(coreResponse.code);
		licenseError = resultCode == 5;
		needsRestart = resultCode == 1 || resultCode == 3;
	}

}
