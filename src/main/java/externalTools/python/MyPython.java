package externalTools.python;

import com.file.manager.BufferedFileReader;
import com.file.manager.Filepath;
import com.valvaNex.InfoBox;
import com.britera.MySystem;
import com.britera.SoftwareConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class MyPython {

    /**
     * Cached executable path. It stays null while the executable is not found, so each call looks
     * again and shows the error box again.
     */
    private static Filepath filepath = null;

    /**
     * The interpreter is the "Executable" setting of the [Python] section of config.ini. It needs
     * numpy and scikit-learn; the default is the system interpreter.
     */
    private static final String iniSection = "Python";
    private static final String iniKeyword = "Executable";
    private static final String defaultExe = "/usr/bin/python3";

    private Process pr;
    private BufferedReader in;
    private BufferedWriter out;
    private boolean isAlive;

    private static Filepath getExeFilepath() {
        if (filepath == null) {
            String exe = SoftwareConfig.getIniFile().get(iniSection, iniKeyword);
            if (exe == null) {
                // Written back, so config.ini shows the setting to edit.
                exe = defaultExe;
                SoftwareConfig.getIniFile().set(iniSection, iniKeyword, exe);
            }
            File exeFile = new File(exe.trim());
            if (exeFile.isFile()) {
                filepath = new Filepath(exeFile.getParent(), exeFile.getName());
            }else {
                new InfoBox("Error", "MyPython: no Python executable found.");
            }
        }

        return filepath;
    }

    /**
     * Script and arguments go in as separate argv entries with no shell, so no quoting is needed.
     * The script's output goes to this program's console, so a full pipe cannot block it.
     * Returns as soon as the process starts.
     */
    public static Process exec(String pythonFilePath, String ... pythonCmds) throws IOException {

        String cmd[] = new String[2+pythonCmds.length];
        cmd[0] = getExeFilepath().toString();
        cmd[1]=pythonFilePath;

        for (int i = 0; i < pythonCmds.length; i++) {
            cmd[2+i]= pythonCmds[i];
        }

        ProcessBuilder pb = new ProcessBuilder(cmd);
        pb.redirectOutput(ProcessBuilder.Redirect.INHERIT).redirectError(ProcessBuilder.Redirect.INHERIT);

        return pb.start();
    }

    public static void exec(int timeOutMs, PythonDecoder decoder, String... pythonCmds ) {

        String pythonScriptPath = decoder.getPythonScriptPath();
        String resultFilename = MySystem.getTmpFolderName() + "result.txt";

        exec(timeOutMs, pythonScriptPath, resultFilename, decoder, pythonCmds);
    }

    /**
     * Waits for Python to exit before reading, so the result file is complete. The timeout counts
     * only empty reads: each one sleeps 100 ms and every line read resets the count, so 2000 ms
     * allows 20 empty polls in a row.
     */
    public static void exec(int timeOutMs, String pythonScriptPath, String resultFilename, PythonDecoder decoder, String ... pythonCmds ) {

        boolean start;
        boolean end;
        String line="";

        BufferedFileReader bfr = new BufferedFileReader(resultFilename);

        try {
            Process pr = exec(pythonScriptPath, pythonCmds);

            int exitVal = pr.waitFor();

            MySystem.tac("Stop...");

            if (exitVal== 0 ) {

                end=false;

                int cntMax = timeOutMs/100;
                int cnt    = cntMax;

                if (bfr.open()){
                    while (!bfr.EOF() && !end && cnt-- >0) {

                        // start is reset on every line, so only lines holding the start keyword
                        // reach the decoder, with the keyword removed. A line holding the stop
                        // keyword ends the reading and is not decoded, even when the start keyword
                        // is empty.
                        start = false;

                        if ((line= bfr.readLine()) != null) {

                            cnt = cntMax;

                            if (!start && line.contains(decoder.getStartKeyword())) {
                                start = true;
                                line = line.replace(decoder.getStartKeyword(), "");
                            }
                            if (line.contains(decoder.getStopKeyword())) {
                                end = true;
                            }

                            if (start&!end) {
                                decoder.decoding(line);
                            }
                        } else {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                } else {
                    System.out.println("MyPython: An error as occur. Please check your script.Result file could not be open.");
                }
            } else {
                System.out.println("MyPython: An error as occur. Please check your script.");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally{
            bfr.close();
        }
    }

    /**
     * Starts one long-lived interpreter fed through sendCmd, with numpy and sys imported first.
     */
    public MyPython() throws IOException {

        String cmd[] = new String[4];
        cmd[0] = getExeFilepath().toString();
        cmd[1]="-i"; cmd[2]="-u"; cmd[3]="-";

        ProcessBuilder pb = new ProcessBuilder(cmd);

        pr = pb.start();

        in  = new BufferedReader(new InputStreamReader(pr.getInputStream()));
        out = new BufferedWriter(new OutputStreamWriter(pr.getOutputStream()));

        isAlive = true;

        sendCmd("import numpy as np\nimport sys");
    }

    public BufferedReader getInputBuffer() {
        return in;
    }

    public BufferedWriter getOutputBuffer() { return out;}

    /**
     * A newline ends each command, because the interpreter reads its input line by line, and the
     * flush hands it to the interpreter at once.
     */
    public void sendCmd(String cmd) throws IOException {
        out.write(cmd);
        out.newLine();
        out.flush();
    }

    public boolean isAlive() {
      return isAlive;
    }

    /**
     * isAlive turns false only after "exit()" is sent without error.
     */
    public boolean close() {

        try {
            sendCmd("exit()");
            isAlive=false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        System.out.println("MyPython.close()");

        return true;
    }

    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }

    /**
     * Demo run with a 2 s timeout that passes two "out=" lines as script arguments.
     */
    public static void main(String[] args) throws IOException {

        MyPython.exec(2000, new PythonDecoder() {
            @Override
            public String getStartKeyword() {
                return "out= ";
            }

            @Override
            public String getStopKeyword() {
                return "end script";
            }

            @Override
            public void decoding(String line) {
                System.out.println(line);
            }

            @Override
            public String getPythonScriptPath() {
                return "C:/Users/jane.doe/Documents/work/09-Simu/krigeage/test.py";
            }
        }, "out=[3,8]","out=[1,5]");

        String pythonScriptPath = "C:/Users/jane.doe/Documents/work/09-Simu/krigeage/test_Java-Python.py";
    }
}
