/*
 * Interpolates field values at new points by writing a Python script that fits a scikit-learn
 * Gaussian-process regressor and running it through MyPython. pythonList turns the input points
 * into inputPts and inputValues arrays and the output points into outputPts, using the
 * codingJava2Python overloads to map each point through its base's 2D plane. process writes the
 * script to the temp folder, runs it, and hands the saved predictions to a PythonDecoderKriging
 * built on the output list; both files are deleted afterwards.
 */
package externalTools.python;

import com.emc.field.data.FieldPoint;
import com.file.manager.BufferedFileWriter;
import com.file.manager.FileUtility;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom3D.BaseInformation;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.number.Complex;
import com.britera.MySystem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class KrigingInterpolationPython {

    // ---------- Creation script python ---------- //
    private static String[] pythonList(ArrayList<FieldPoint> matIn, BaseInformation baseIn,
                                       ArrayList<? extends Point3D> matOut, BaseInformation baseOut) {

        Iterator<FieldPoint> it = matIn.iterator();

        // With no input points nothing is built and null is returned.
        if (it.hasNext()){

            // Three statements, in order inputPts, inputValues and outputPts; entries are joined
            // with ",\n", so two inputs give "inputPts=np.array([[a,b],\n[c,d]], float)".
            String[] str = {"inputPts=np.array([","inputValues=np.array([","outputPts=np.array(["};

            Point3D pt = it.next();
            String[] strPt = codingJava2Python((FieldPoint) pt, baseIn);
            str[0] = str[0] + strPt[0];
            str[1] = str[1] + strPt[1];

            while (it.hasNext()) {
                pt = it.next();
                strPt = codingJava2Python((FieldPoint) pt, baseIn);

                str[0] = str[0] + ",\n" + strPt[0];
                str[1] = str[1] + ",\n" + strPt[1];
            }

            // An empty output list leaves outputPts as an empty array.
            Iterator<? extends Point3D> itOut = matOut.iterator();
            if (itOut.hasNext()) {
                pt = itOut.next();
                str[2] = str[2] + codingJava2Python(pt, baseOut);

                while (itOut.hasNext()) {
                    pt = itOut.next();
                    str[2] = str[2] + ",\n" + codingJava2Python(pt, baseOut);
                }
            }

            str[0] = str[0] + "], float)";
            str[1] = str[1] + "], float)";
            str[2] = str[2] + "], float)";

            return str;
        }

        return null;
    }

    private static String[] codingJava2Python(FieldPoint pt, BaseInformation baseIn) {

        Point2D pt2D = baseIn.imageTo2Dplan(pt);

        String str = "[";
        // The values row interleaves real and imaginary parts in the point's iteration order, so
        // values 1+2i and 3+0i give [1.0,2.0,3.0,0.0].
        Iterator<Complex> itFreq = pt.iterator();
        if (itFreq.hasNext()){
            Complex c = itFreq.next();
            str = str + c.getReal() + "," + c.getImag();
            while (itFreq.hasNext()) {
                c = itFreq.next();
                str = str + "," + c.getReal() + "," + c.getImag();
            }
        }

        return new String[]{"[" + pt2D.X() + "," + pt.Y() + "]", str + "]"};
    }
    private static String codingJava2Python(Point3D pt, BaseInformation baseOut) {
        // The two-argument form delegates with a new Point2D() as the offset.
        return codingJava2Python(pt,baseOut,new Point2D());
    }

    private static String codingJava2Python(Point3D pt, BaseInformation baseOut, Point2D offset) {

        Point2D pt2D = baseOut.imageTo2Dplan(pt);

        return  "[" + (pt2D.X() + offset.X()) + "," + (pt.Y() + offset.Y()) + "]";
    }

    /**
     * The script and result file are always deleted in finally, whether the run succeeds or not. The
     * platform separator is added if the temp folder path has none.
     */
    public static void process(ArrayList<FieldPoint> inPts, BaseInformation baseIn, ArrayList<FieldPoint> outPts, BaseInformation baseOut) {

        String path = MySystem.getTmpFolderName();
        if (!path.endsWith("\\") && !path.endsWith("/")) {
            path = path + File.separator;
        }

        String scriptName = "python_script.py";
        String resultName = "result.txt";

        try {
            boolean return_std = false;

            BufferedFileWriter file = new BufferedFileWriter(path + scriptName);

            String[] cmdIn  = pythonList(inPts, baseIn, outPts, baseOut);

            if (file.open()) {
                try {

                file.println(
                // ----- ----- ----- ----- ----- import libraries ----- ----- ----- ----- -----
                "import numpy as np\r\n" +
                "from sklearn.gaussian_process import GaussianProcessRegressor\r\n" +
                "from sklearn.gaussian_process.kernels import Matern");

                // LISTE ENPUT/OUTPUT
                for (int i = 0; i < cmdIn.length; i++) {
                    file.println(cmdIn[i]);
                }

                // indim is the column count of the second input row, so the script needs at least
                // two input points; the kernel then gets one Matern length scale per coordinate.
                file.println("indim = np.size(inputPts[1,:])");

                // ----- ----- ----- ----- ----- interpolation ----- ----- ----- ----- -----
                file.println(
                "kernel = Matern((1.,)*indim, [(1e-2, 1e2)]*indim, nu=0.5)\r\n" +
                "gpr = GaussianProcessRegressor(kernel=kernel,\r\n" +
                "                               n_restarts_optimizer=5,\r\n" +
                "                               #optimizer='fmin_l_bfgs_b',\r\n" +
                "                               alpha=0.,\r\n" +
                "                               #normalize_y=True,\r\n" +
                "                               copy_X_train=True)\r\n" +
                "gpr.fit(inputPts, inputValues)");

                // return_std is set to false above, so only the else branch writes the prediction
                // line.
                if (return_std) {
                    file.println("f_nodes, std_nodes = gpr.predict(outputPts, return_std=return_std)");
                } else {
                    file.println("f_nodes = gpr.predict(outputPts)");
                }

                // The result path is embedded as a Python raw string so backslashes in a Windows
                // temp path are not read as escapes; savetxt writes one prediction row per output
                // point.
                file.println("np.savetxt(r'" + path + resultName + "', f_nodes)");

                } finally {
                    // The writer is closed before Python runs, so the whole script is on disk when
                    // the interpreter reads it.
                    file.close();
                }

                MySystem.tac("Start...");

                // MyPython.exec waits for the process to end, then reads the result file and
                // passes the lines holding the decoder's start keyword to the decoder; the 100000
                // ms limit only bounds how long reading waits for new lines.
                MyPython.exec(100000, path + scriptName, path + resultName, new PythonDecoderKriging(outPts));
            }

        } finally {
            FileUtility.del(path + scriptName);
            FileUtility.del(path + resultName);
        }
    }

    /**
     * Wraps one output point in a one-element list and delegates to the list version.
     */
    public static void process(ArrayList<FieldPoint> inPts, BaseInformation baseIn, FieldPoint outPt, BaseInformation baseOut) {

        ArrayList<FieldPoint> outPts = new ArrayList<>(1);

        outPts.add(outPt);
        process(inPts, baseIn, outPts, baseOut);
    }
}
