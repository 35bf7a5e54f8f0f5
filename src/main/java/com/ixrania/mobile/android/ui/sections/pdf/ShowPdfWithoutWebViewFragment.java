/*
 * Shows a PDF by downloading it to internal storage and rendering the local file in a PDF view
 * instead of a web view. onCreateView reads the URL from the arguments, then setupUI creates the
 * target file and starts the download, whose callback shows a progress dialog, hides it again, and
 * loads the file once the download succeeds.
 */
package com.ixrania.mobile.android.ui.sections.pdf;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.barteksc.pdfviewer.PDFView;
import com.ixrania.api.requests.pdf.DownloadPdfFileRequest;
import com.ixrania.helpers.FileUtils;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.garrolia.app.android.R;

import java.io.File;

public class ShowPdfWithoutWebViewFragment extends BaseFragment {

  private String url;
  private String filePath;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    View root = inflater.inflate(R.layout.fragment_view_pdf, container, false);

    if (getArguments() != null) {
      url = getArguments().getString("ShowPdfActivity.URL_KEY");
    }

    Logger.debug(getClass(), "process url " + url);

    setupUI(root);

    return root;
  }

  private void setupUI(View root) {
    final PDFView pdfView = (PDFView) root.findViewById(R.id.pdf_view);

    // The file name is the URL's last path segment with its leading slash; for a URL ending in
    // docs/a.pdf the argument is /a.pdf.
    filePath = FileUtils.createFileInInternalStorage(getContext(), url.substring(url.lastIndexOf("/")));

    new DownloadPdfFileRequest(url, filePath)
        .download(new DownloadPdfFileRequest.DownloadCallback() {
          @Override
          public void onStart() {
            showProgressDialog();
          }

          @Override
          public void onSuccess() {
            hideProgressDialog();

            // filePath is read from the field when the callback runs, so it must still point at
            // the downloaded file at that moment.
            pdfView.fromFile(new File(filePath)).load();
          }

          @Override
          public void onError(Exception e) {
            // On failure only the progress dialog is dismissed; the exception is dropped and the
            // view stays empty.
            hideProgressDialog();
          }
        });
  }

  @Override
  public void inject() {
    ZeenApplication.getDiAppComponent().inject(this);
  }
}
