package com.Lanretro.SymDiag.IpcClient;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Interface for streaming dataset components
 */
public interface IStreamingDataSet {

    /**
     * Method that will be called by ipcClient to write rows for a dataset
     * @param jw - Json writer
     * @param gson - Gson instance
     * @throws IOException Exception
     */
    void writeRows(JsonWriter jw, Gson gson) throws IOException;

    /**
     * Get the data type for the dataset
     * @return Data Type
     */
    String dataType();
}
