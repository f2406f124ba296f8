/*
 * Entry point: hands the command-line arguments unchanged to the Run method of a new IpcClient.
 */
package com.Lanretro.SymDiag.IpcClient;

public class Main
{

    public static void main(String[] args)
    {
        new IpcClient().Run(args);
    }
}
